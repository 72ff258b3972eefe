/*
 * Response for a channel-promoted book, naming which book to open and at which chapter.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 渠道导量书: 直接打开这本书并跳到 order_num(从 1 开始的章节序号)
 */

public class DanBenPackage extends BaseBean {

    private DaoLiangContent content;

    public DaoLiangContent getContent() {
        return content;
    }

    public static class DaoLiangContent {
        private String book_id;
        private String short_name;
        private String cover;
        /**
         * A 1-based number as text. For a zero-based chapter list, chapter 3 is index 2, so
         * subtract one after parsing.
         */
        private String order_num;

        public String getBook_id() {
            return book_id;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getCover() {
            return cover;
        }

        public String getOrder_num() {
            return order_num;
        }
    }
}
