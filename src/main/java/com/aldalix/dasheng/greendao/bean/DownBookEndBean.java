/*
 * A plain holder of a book's download-complete flag. It can be built with both values, or built
 * empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 一本书的章节是否已全部下载。主键是 bookId。
 */
public class DownBookEndBean {
    private String bookId;
    private boolean isDownloadEnd;

    public DownBookEndBean(String bookId, boolean isDownloadEnd) {
        this.bookId = bookId;
        this.isDownloadEnd = isDownloadEnd;
    }

    public DownBookEndBean() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Named after the field isDownloadEnd. It is false unless set, including after the empty
     * constructor.
     */
    public boolean getIsDownloadEnd() {
        return this.isDownloadEnd;
    }

    public void setIsDownloadEnd(boolean isDownloadEnd) {
        this.isDownloadEnd = isDownloadEnd;
    }
}
