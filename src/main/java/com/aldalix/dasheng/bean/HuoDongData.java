/*
 * Data for the home popup, holding its id, action type, target book or page and image.
 */
package com.aldalix.dasheng.bean;

/**
 * 首页活动弹窗; type "1" 打开书 bid, "2" 打开网页 url(content 作标题); 同一 id 只弹一次
 */
public class HuoDongData {
    private String id;
    private String type;
    /**
     * An int, while id is a string, so a missing book id reads as 0.
     */
    private int bid;
    private String url;
    private String pic_url;
    private String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getBid() {
        return bid;
    }

    public String getUrl() {
        return url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getContent() {
        return content;
    }
}
