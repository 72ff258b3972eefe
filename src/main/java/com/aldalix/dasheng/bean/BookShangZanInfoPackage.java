/*
 * Plain holder, nested under content, for one book's figures. The values come in mixed types:
 * total_num, zan and book_id are strings, while all_price, my_amount, book_zan_order, book_order
 * and my_zan_card are int. The accessors only read or write fields, with no parsing or checks.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 打开赠送页面获取资料bean
 */

public class BookShangZanInfoPackage extends BaseBean {


    /**
     * Null until set; getContent() returns it as is, with no default object.
     */
    private BookShangZanInfo content;

    public BookShangZanInfo getContent() {
        return content;
    }

    public void setContent(BookShangZanInfo content) {
        this.content = content;
    }

    public static class BookShangZanInfo {
        /**
         * Kept as a String, so arithmetic on it needs parsing first, and it can be null, unlike
         * the int fields.
         */
        private String total_num;
        private String cover;
        private String short_name;
        private String zan;
        private String book_id;
        /**
         * The five int fields read 0 when never set, so a real 0 and an absent value look the
         * same.
         */
        private int all_price;
        private int my_amount;
        private int book_zan_order;
        private int book_order;
        private int my_zan_card;

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public int getAll_price() {
            return all_price;
        }

        public void setAll_price(int all_price) {
            this.all_price = all_price;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getZan() {
            return zan;
        }

        public void setZan(String zan) {
            this.zan = zan;
        }

        public int getMy_amount() {
            return my_amount;
        }

        public void setMy_amount(int my_amount) {
            this.my_amount = my_amount;
        }

        public int getBook_order() {
            return book_order;
        }

        public void setBook_order(int book_order) {
            this.book_order = book_order;
        }

        public int getBook_zan_order() {
            return book_zan_order;
        }

        public void setBook_zan_order(int book_zan_order) {
            this.book_zan_order = book_zan_order;
        }

        public int getMy_zan_card() {
            return my_zan_card;
        }

        public void setMy_zan_card(int my_zan_card) {
            this.my_zan_card = my_zan_card;
        }
    }
}
