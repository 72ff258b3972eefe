/*
 * Nested response holder: content carries user_zan and a BookinfoBean with a book's short_name,
 * cover, zan and rank. Nothing is computed; every accessor reads or writes a field directly.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

public class BookZanPackage extends BaseBean {


    private BookZanBean content;

    public BookZanBean getContent() {
        return content;
    }

    public void setContent(BookZanBean content) {
        this.content = content;
    }

    public static class BookZanBean {

        /**
         * A primitive int, so it reads 0 when never set, and 0 cannot be told apart from a missing
         * value.
         */
        private int user_zan;
        /**
         * Null until set, so getBookinfo().getRank() throws if no bookinfo was supplied.
         */
        private BookinfoBean bookinfo;

        public int getUser_zan() {
            return user_zan;
        }

        public void setUser_zan(int user_zan) {
            this.user_zan = user_zan;
        }

        public BookinfoBean getBookinfo() {
            return bookinfo;
        }

        public void setBookinfo(BookinfoBean bookinfo) {
            this.bookinfo = bookinfo;
        }

        public static class BookinfoBean {
            private String short_name;
            private String cover;
            /**
             * zan is an int here, while BookShangZanInfo holds zan as a String, so the two need a
             * conversion to be compared.
             */
            private int zan;
            private int rank;

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getZan() {
                return zan;
            }

            public void setZan(int zan) {
                this.zan = zan;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }
        }
    }
}
