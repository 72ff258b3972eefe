/*
 * Event carrying the book id, set in the constructor.
 */
package com.aldalix.dasheng.bean;

/**
 * 故事评论页关闭后通知阅读页, 带书的 id
 */
public class StoryCommentEvent {
    private String bookId;

    public StoryCommentEvent(String bookId) {
        this.bookId = bookId;
    }
}
