/*
 * Getter-only holder for one spending record: the book and chapter paid for, when, and the pay
 * type.
 */
package com.aldalix.dasheng.bean;

/**
 * 消费记录; price 为书币, coupon_price 为代金券
 */
public class AmountXHData {
    private String book_name;
    private String chapter_name;
    private String pay_type;
    private String create_time;
    /**
     * Both prices stay strings, so parse them before summing or comparing, and expect either one
     * to be absent.
     */
    private String price;
    private String coupon_price;

    public String getBook_name() {
        return book_name;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }
}
