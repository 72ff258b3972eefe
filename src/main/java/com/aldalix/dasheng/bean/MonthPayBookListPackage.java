/*
 * Lists the monthly-subscription library. Content wraps bookData, a list whose entries each give a
 * book id, short title, author and cover address.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 包月书库的书
 */

public class MonthPayBookListPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Reached through content, so a missing content or bookData leaves callers with null at
         * either level.
         */
        private List<BookDataBean> bookData;

        public List<BookDataBean> getBookData() {
            return bookData;
        }

        public static class BookDataBean {
            /**
             * Kept as a string, so ids compare with equals, not numerically.
             */
            private String book_id;
            private String short_name;
            private String author;
            private String cover;

            public String getBook_id() {
                return book_id;
            }

            public String getShort_name() {
                return short_name;
            }

            public String getAuthor() {
                return author;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
