/*
 * Holds one story chapter. Most fields have both a getter and a setter, so a chapter can also be
 * built locally. content has only a getter and book_id only a setter.
 */
package com.aldalix.dasheng.bean;

/**
 * 故事的一章; content 是正文, prev/next_chapter_id 指向相邻章节
 */
public class StoryChapterData {
    private String book_id;
    private String chapter_id;
    private String chapter_name;
    private String content;
    /**
     * Ids of the adjacent chapters, stored exactly as given. This class never checks that they
     * exist or are non-empty.
     */
    private String prev_chapter_id;
    private String next_chapter_id;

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

    public String getContent() {
        return content;
    }

    public String getPrev_chapter_id() {
        return prev_chapter_id;
    }

    public void setPrev_chapter_id(String prev_chapter_id) {
        this.prev_chapter_id = prev_chapter_id;
    }

    public String getNext_chapter_id() {
        return next_chapter_id;
    }

    public void setNext_chapter_id(String next_chapter_id) {
        this.next_chapter_id = next_chapter_id;
    }
}
