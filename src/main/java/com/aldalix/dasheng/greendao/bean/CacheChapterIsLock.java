/*
 * A plain holder of one cached chapter's lock state. It carries a Long id, the book and chapter
 * ids it is looked up by, an int lock value and a text VIP flag.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 缓存的章节是否收费，按 book_id + chapter_id 查找。is_lock 的取值和合并规则见
 * CollBookManager.saveCacheChapterIsLock。
 */
public class CacheChapterIsLock {
    /**
     * A Long rather than a long, so it can be null, which keeps a record without an id distinct
     * from one with id 0.
     */
    private Long id;
    private String book_id;
    private String chapter_id;
    private int is_lock;
    /**
     * Held as text, unlike the int is_lock, so callers must compare it as a string.
     */
    private String is_vip;

    public CacheChapterIsLock(Long id, String book_id, String chapter_id, int is_lock,
                              String is_vip) {
        this.id = id;
        this.book_id = book_id;
        this.chapter_id = chapter_id;
        this.is_lock = is_lock;
        this.is_vip = is_vip;
    }

    public CacheChapterIsLock() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBook_id() {
        return this.book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getIs_lock() {
        return this.is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}
