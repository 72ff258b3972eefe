/*
 * Describes one history row with book id, title, author, cover address and time text. All five
 * fields are strings with getters only.
 */
package com.aldalix.dasheng.bean;

/**
 * 一条阅读历史; addtime 是显示用的时间文字
 */
public class ReadHistoryData {
    private String book_id;
    private String book_name;
    private String author_name;
    private String cover;
    /**
     * Shown as given; this class never parses it as a time.
     */
    private String addtime;

    public String getBook_id() {
        return book_id;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCover() {
        return cover;
    }

    public String getAddtime() {
        return addtime;
    }
}
