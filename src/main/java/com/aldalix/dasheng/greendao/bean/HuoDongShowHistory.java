/*
 * A plain holder of a nullable Long id and an activity id. It can be built with both values, or
 * built empty and then filled through the setters.
 */
package com.aldalix.dasheng.greendao.bean;

/**
 * 已经显示过的活动，有记录即表示显示过。
 */
public class HuoDongShowHistory {
    /**
     * A Long, so the id can stay null until it is assigned.
     */
    private Long id;
    /**
     * 活动id
     */
    private String huodongId;

    public HuoDongShowHistory(Long id, String huodongId) {
        this.id = id;
        this.huodongId = huodongId;
    }

    public HuoDongShowHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHuodongId() {
        return this.huodongId;
    }

    public void setHuodongId(String huodongId) {
        this.huodongId = huodongId;
    }
}
