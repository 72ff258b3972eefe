/*
 * Plain holder for one table-of-contents entry: ids, name, a lock flag stored as an int and a paid
 * flag stored as a string. isVipAndLock combines the two flags.
 */
package com.aldalix.dasheng.view.read.page;

/**
 * 目录中的一章（由 DSBookChapterBean 转来，见 ChapterConverter）。
 * is_lock 为 1 表示未购买，is_vip 为 "1" 表示收费章节。
 */
public class ChapterBuyInfo {
    private String book_id;
    private String chapter_id;
    private String chapter_name;
    private int is_lock;
    private String is_vip;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * 收费且未购买：is_vip 为 "1" 并且 is_lock 为 1，与 DSBookChapterBean 相同
     */
    public boolean isVipAndLock() {
        // Comparing from the literal means a null is_vip yields false instead of throwing; the int
        // is_lock defaults to 0.
        return "1".equals(is_vip) && 1 == is_lock;
    }
}
