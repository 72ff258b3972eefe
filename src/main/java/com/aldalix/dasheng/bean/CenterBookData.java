/*
 * One book or banner entry of the store pages, with a text label derived from its status code.
 * Banner fields, free-period fields and plain book fields share the class, so a given response
 * fills only some of them and the rest stay null.
 */
package com.aldalix.dasheng.bean;

import android.text.TextUtils;

/**
 * 书城里的一本书或一张轮播图。轮播图用 img, is_link 为 "1" 时 book_name_id 是网址, 否则是书的 id。
 * start_time / end_time 是限免的起止时间, 由限免列表填进第一本书
 */
public class CenterBookData {
    private String book_id;
    private String short_name;
    private String author;
    private String intro;
    private String cover;
    private String cate_name;
    /**
     * An int, unlike the other fields, so a missing count reads as 0 rather than null.
     */
    private int read_count;
    private String status;
    private String img;
    private String is_link;
    private String book_name_id;
    private String start_time;
    private String end_time;

    public String getBook_id() {
        return book_id;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getAuthor() {
        return author;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }

    public String getCate_name() {
        return cate_name;
    }

    public int getRead_count() {
        return read_count;
    }

    /**
     * 与 BookInfoData 相同: "2" 连载, "3" 选载, 其它(含空)完结
     */
    public String getStatusText() {
        // Null or empty goes to the finished label here, because a switch on a null String would
        // throw.
        if (TextUtils.isEmpty(status)) {
            return "完结";
        }
        // For example "2" gives the ongoing label, "3" the selected label, and "1" falls to
        // default, the finished label.
        switch (status) {
            case "2":
                return "连载";
            case "3":
                return "选载";
            default:
                return "完结";
        }
    }

    public String getImg() {
        return img;
    }

    /**
     * A text flag compared as a string, not a boolean.
     */
    public String getIs_link() {
        return is_link;
    }

    public String getBook_name_id() {
        return book_name_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
