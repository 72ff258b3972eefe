/*
 * Plain holder of four numeric values, each read and written through a matching getter and setter
 * with no validation.
 */
package com.aldalix.dasheng.bean;

public class BuyMenuBean {
    private int chapter_count;
    /**
     * The only double here; chapter_count, discount_price and price are int, so they never hold
     * fractions and read 0 when unset.
     */
    private double discount;
    private int discount_price;
    private int price;

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public int getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(int discount_price) {
        this.discount_price = discount_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
