/*
 * One auto-subscribed book, plus a local switch state the list can toggle.
 */
package com.aldalix.dasheng.bean;

/**
 * 自动订阅的书; autoBuy 只是列表里开关的状态, 服务端不下发, 列出的书都是已开启的
 */
public class AutoBuyData {
    private String id;
    private String book_id;
    private String book_name;
    /**
     * Marked transient, so it is not part of the serialized form; the initializer makes every row
     * start switched on.
     */
    private transient boolean autoBuy = true;

    public String getId() {
        return id;
    }

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public boolean isAutoBuy() {
        return autoBuy;
    }

    public void setAutoBuy(boolean autoBuy) {
        this.autoBuy = autoBuy;
    }
}
