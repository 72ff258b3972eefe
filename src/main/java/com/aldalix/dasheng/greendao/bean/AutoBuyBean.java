/*
 * A plain holder of one book's auto-buy choice. It can be built with all three values, or built
 * empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 一本书是否自动购买章节。主键是 bookId，同一本书只有一行。
 */
public class AutoBuyBean {
    /**
     * 书籍id
     */
    private String bookId;
    /**
     * 书名
     */
    private String bookName;
    /**
     * 是否自动购买
     */
    private boolean isAutoBuy;

    public AutoBuyBean(String bookId, String bookName, boolean isAutoBuy) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.isAutoBuy = isAutoBuy;
    }

    public AutoBuyBean() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return this.bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * The accessors are named after the field isAutoBuy, giving getIsAutoBuy and setIsAutoBuy. The
     * value is false after the empty constructor.
     */
    public boolean getIsAutoBuy() {
        return this.isAutoBuy;
    }

    public void setIsAutoBuy(boolean isAutoBuy) {
        this.isAutoBuy = isAutoBuy;
    }
}
