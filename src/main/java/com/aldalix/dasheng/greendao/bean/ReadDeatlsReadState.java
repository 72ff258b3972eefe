/*
 * A plain holder of a nullable Long id and a book id. It can be built with both values, or built
 * empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 读过的书：进入过阅读页的书各有一行，有记录即表示读过。
 */
public class ReadDeatlsReadState {
    /**
     * A Long, so null is a valid unset id.
     */
    private Long id;
    private String bookId;

    public ReadDeatlsReadState(Long id, String bookId) {
        this.id = id;
        this.bookId = bookId;
    }

    public ReadDeatlsReadState() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
