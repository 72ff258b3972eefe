/*
 * Describes one shelf notice: text, a picture, and a type that picks what a tap opens, using
 * either url or the book list.
 */
package com.aldalix.dasheng.bean;

import java.util.List;

/**
 * 书架公告; type "1" 打开 book_content 里第一本书, "2" 打开网页 url, "3" url 是要启动的 Activity 类名
 */
public class ShuJiaNoticeData {
    private String id;
    private String type;
    private String content;
    private String pic_url;
    private String url;
    /**
     * Only the first entry matters for type "1", so that type needs at least one entry here.
     */
    private List<BookContentBean> book_content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getUrl() {
        return url;
    }

    public List<BookContentBean> getBook_content() {
        return book_content;
    }

    public static class BookContentBean {
        private String book_id;

        public String getBook_id() {
            return book_id;
        }
    }
}
