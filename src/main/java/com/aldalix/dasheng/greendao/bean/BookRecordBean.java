/*
 * A plain holder of one saved reading position. It can be built with all three values, or built
 * empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 一本书的阅读位置。主键是 bookId，每次保存都替换这本书原来的记录。
 */
public class BookRecordBean {
    /**
     * 书籍id
     */
    private String bookId;
    /**
     * 所在章节，从0开始
     */
    private int chapter;
    /**
     * 章节内的页码，从0开始
     */
    private int pagePos;

    /**
     * No range check is made: negative or past-the-end chapter and page values are stored as
     * given. The first page of a book is (0, 0).
     */
    public BookRecordBean(String bookId, int chapter, int pagePos) {
        this.bookId = bookId;
        this.chapter = chapter;
        this.pagePos = pagePos;
    }

    public BookRecordBean() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getChapter() {
        return this.chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }
}
