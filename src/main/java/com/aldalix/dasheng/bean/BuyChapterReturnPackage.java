/*
 * Response of a batch chapter purchase, where the purchase record id sits three levels deep, at
 * content.data.id.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 批量购买章节的结果; data.id 是购买记录的 id, 用它去 download/getBuyChapter 取已购章节
 */

public class BuyChapterReturnPackage extends BaseBean {

    private BuyChapterContent content;

    /**
     * Both content and its data can be null when not sent, so walk each level with a null check
     * before reading the id.
     */
    public BuyChapterContent getContent() {
        return content;
    }

    public static class BuyChapterContent {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
