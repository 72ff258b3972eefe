/*
 * Pairs a long chapter id with an int purchase flag in a plain mutable bean with no persistence
 * code of its own.
 */
package com.aldalix.dasheng.greendao.bean;

public class ChapterAlreadyBuyBean {
    /**
     * 章节编号
     */
    long chapterId;
    /**
     * 是否已经购买
     */
    int alreadyBuy;

    /**
     * alreadyBuy is an int, not a boolean, and nothing here limits its range.
     */
    public ChapterAlreadyBuyBean(long chapterId, int alreadyBuy) {
        this.chapterId = chapterId;
        this.alreadyBuy = alreadyBuy;
    }

    public ChapterAlreadyBuyBean() {
    }

    public long getChapterId() {
        return chapterId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public int getAlreadyBuy() {
        return alreadyBuy;
    }

    public void setAlreadyBuy(int alreadyBuy) {
        this.alreadyBuy = alreadyBuy;
    }
}
