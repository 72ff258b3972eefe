/*
 * Book record whose jindu and status getters replace an empty value with a default and store it
 * back in the field. Its two text getters map those values to display labels, and the other fields
 * are plain storage.
 */
package com.aldalix.dasheng.bean;

import android.text.TextUtils;

public class BookInfoData {
    private String jindu;
    private String status;

    private String book_id;
    private String cover;
    private String short_name;
    private String author;
    /**
     * read_count is an int, unlike jindu and status, so it defaults to 0 without any getter
     * filling it.
     */
    private int read_count;
    private String cate_name;
    private String intro;

    public String getJindu() {
        if (TextUtils.isEmpty(jindu)) {
            jindu = "0";
        }
        return jindu;
    }

    /**
     * Builds on getJindu: null, "" or "0" give 未读, and "45" gives "45%". Only the exact string "0"
     * counts here, so "0.0" gives "0.0%".
     */
    public String getJinDuText() {
        if ("0".equals(getJindu())) {
            return "未读";
        } else {
            return getJindu() + "%";
        }
    }


    public void setJindu(String jindu) {
        this.jindu = jindu;
    }

    public String getStatusText() {
        // Never switches on null, because getStatus turns null or "" into "1". "2" and "3" have
        // their own labels; "1" and every other value fall through to 完结.
        switch (getStatus()) {
            case "2":
                return "连载";
            case "3":
                return "选载";
            default:
                return "完结";
        }
    }

    public String getStatus() {
        if (TextUtils.isEmpty(status)) {
            status = "1";
        }
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }
}
