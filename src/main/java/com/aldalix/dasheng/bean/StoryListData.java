/*
 * Pairs a story id with its book id. Both fields have setters, so entries can be built locally.
 */
package com.aldalix.dasheng.bean;

/**
 * 故事列表里的一篇: id 是故事 id, book_id 是故事所属书的 id
 */
public class StoryListData {
    private String id;
    private String book_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }
}
