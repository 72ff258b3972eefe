/*
 * Two generic envelopes that add a content field to the BaseBean status fields, one holding a list
 * of T and one holding a single T.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 通用的返回包装, content 的类型由泛型参数给出(Retrofit 从接口方法签名读到实际类型)
 */
public class BasePackage {

    /**
     * content 是 T 的列表
     */
    public static class BasePackageContentList<T> extends BaseBean {
        private List<T> content;

        /**
         * May be null, so callers check it as well as noError.
         */
        public List<T> getContent() {
            return content;
        }
    }

    /**
     * content 是单个 T
     */
    public static class BasePackageContentObj<T> extends BaseBean {
        private T content;

        public T getContent() {
            return content;
        }
    }
}
