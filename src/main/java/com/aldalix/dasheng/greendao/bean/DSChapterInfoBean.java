/*
 * Carries one chapter as Gson reads it and, in part, as it is stored. The six-argument constructor
 * takes only the stored fields, so a bean built with it has null content and is_vip. Gson builds
 * beans through the no-argument constructor and fills the fields by name.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 一章的内容和价格，由 Gson 从服务器的章节 JSON 读出（字段名即 JSON 键）。
 * 数据库只存价格信息（主键 chapter_id）；content 和 is_vip 不入库，正文存在章节文件里。
 */
public class DSChapterInfoBean {
    private String chapter_id;
    private String book_id;
    private String chapter_name;
    /**
     * 价格
     */
    private String price;
    /**
     * 是否锁定，1 为锁定
     */
    private int is_lock;
    /**
     * 是否已购买
     */
    private int already_buy;
    /**
     * 章节正文，不入库
     */
    private String content;
    /**
     * 是否vip章节，"1" 为是，不入库
     */
    private String is_vip;

    public DSChapterInfoBean(String chapter_id, String book_id, String chapter_name,
                             String price, int is_lock, int already_buy) {
        this.chapter_id = chapter_id;
        this.book_id = book_id;
        this.chapter_name = chapter_name;
        this.price = price;
        this.is_lock = is_lock;
        this.already_buy = already_buy;
    }

    public DSChapterInfoBean() {
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    /**
     * The server's text is kept as is: parse it before doing arithmetic, and expect null when the
     * JSON has no price key.
     */
    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Gson leaves this at 0 when the JSON has no is_lock key, which reads as not locked.
     */
    public int getIs_lock() {
        return this.is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    /**
     * Also defaults to 0 when the key is absent.
     */
    public int getAlready_buy() {
        return this.already_buy;
    }

    public void setAlready_buy(int already_buy) {
        this.already_buy = already_buy;
    }

    /**
     * Null for beans made with either constructor, until setContent or Gson fills it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only Gson fills this field from the JSON; beans made with either constructor hold null.
     */
    public String getIs_vip() {
        return is_vip;
    }
}
