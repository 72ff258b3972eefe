/*
 * Holds one reading-position record for a story: the book and chapter that were open, the
 * chapter's name, the ids of the chapters before and after it, and the card position inside it. It
 * is a plain mutable holder. The eight-argument constructor and the setters fill the same fields,
 * and nothing here validates them.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 故事的阅读记录。id 是保存时的秒数，按 id 倒序即最近一次阅读在前。
 */
public class StoryRecord {
    /**
     * Boxed Long, so a record built with the no-argument constructor has no id until setId is
     * called.
     */
    private Long id;
    /**
     * 故事id
     */
    private String storyId;
    private String bookId;
    private String chapterId;
    private String chapterName;
    /**
     * 章节内卡片的位置，从0开始
     */
    private int pagePos;
    /**
     * Neighbouring chapter ids are stored exactly as passed in; nothing here checks them against
     * chapterId or rejects null.
     */
    private String preChapterId;
    private String nextChapterId;

    public StoryRecord(Long id, String storyId, String bookId, String chapterId,
                       String chapterName, int pagePos, String preChapterId, String nextChapterId) {
        this.id = id;
        this.storyId = storyId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.pagePos = pagePos;
        this.preChapterId = preChapterId;
        this.nextChapterId = nextChapterId;
    }

    /**
     * Leaves every reference field null and pagePos at 0, which under the zero-based rule means
     * the chapter's first card.
     */
    public StoryRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStoryId() {
        return this.storyId;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return this.chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getPagePos() {
        return this.pagePos;
    }

    public void setPagePos(int pagePos) {
        this.pagePos = pagePos;
    }

    public String getPreChapterId() {
        return this.preChapterId;
    }

    public void setPreChapterId(String preChapterId) {
        this.preChapterId = preChapterId;
    }

    public String getNextChapterId() {
        return this.nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }
}
