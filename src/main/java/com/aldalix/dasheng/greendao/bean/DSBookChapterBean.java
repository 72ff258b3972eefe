/*
 * Holds one catalogue chapter: ids and name, lock and VIP flags, volume data, the owning bookId,
 * and the start and end positions of the chapter in a file. It implements Serializable with a
 * fixed serialVersionUID, so adding a field does not by itself stop older serialized forms from
 * being read.
 */
package com.aldalix.dasheng.greendao.bean;

import java.io.Serializable;

public class DSBookChapterBean implements Serializable {

    private static final long serialVersionUID = 56423411313L;

    private String id;
    private String chapter_id;
    private String chapter_name;
    private int is_lock; //阅读章节内容  是否已购买
    private String is_vip;  //目录 阅读章节内容 是否vip章节
    private String vip_desc;
    private String volume;
    private String volume_id;
    private String taskName;
    /**
     * CollectBookBean.setBookChapters overwrites this with the id of the book that holds the list.
     */
    private String bookId;


    //记录章节在文件中开始点和结束点
    private long start;
    private long end;

    /**
     * Arguments follow field declaration order, with bookId just before start and end. Several
     * String parameters sit side by side, so swapping two of them still compiles.
     */
    public DSBookChapterBean(String id, String chapter_id, String chapter_name,
                             int is_lock, String is_vip, String vip_desc, String volume, String volume_id,
                             String taskName, String bookId, long start, long end) {
        this.id = id;
        this.chapter_id = chapter_id;
        this.chapter_name = chapter_name;
        this.is_lock = is_lock;
        this.is_vip = is_vip;
        this.vip_desc = vip_desc;
        this.volume = volume;
        this.volume_id = volume_id;
        this.taskName = taskName;
        this.bookId = bookId;
        this.start = start;
        this.end = end;
    }

    public DSBookChapterBean() {
    }

    /**
     * True only when is_vip is the string "1" and is_lock is the int 1. A null is_vip gives false
     * rather than an exception, because the literal is the receiver of equals. Example: is_vip "1"
     * with is_lock 0 gives false.
     */
    public boolean isVipAndLock() {
        return "1".equals(getIs_vip()) && 1 == getIs_lock();
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChapter_id() {
        return this.chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return this.chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public int getIs_lock() {
        return this.is_lock;
    }

    public void setIs_lock(int is_lock) {
        this.is_lock = is_lock;
    }

    public String getIs_vip() {
        return this.is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_desc() {
        return this.vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getVolume() {
        return this.volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume_id() {
        return this.volume_id;
    }

    public void setVolume_id(String volume_id) {
        this.volume_id = volume_id;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public long getStart() {
        return this.start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return this.end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
}
