/*
 * One book comment with both getters and setters, so it can be built locally as well as read from
 * a response. Every field is a string except is_zan, which is an int.
 */
package com.aldalix.dasheng.bean;

/**
 * 书籍评论; content 是 URL 编码后的文字, is_zan 为 1 表示自己已点赞, dianzan 是点赞数
 */
public class CommentData {
    private String cid;
    private String uid;
    private String bookid;
    private String uname;
    private String avatar;
    private String content;
    private String addtime;
    private String dianzan;
    private int is_zan;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    /**
     * Holds the encoded form, so decode it before display and encode typed text before setting it.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getDianzan() {
        return dianzan;
    }

    /**
     * The count is text, so changing it means parsing, adding or subtracting one, and writing the
     * string back.
     */
    public void setDianzan(String dianzan) {
        this.dianzan = dianzan;
    }

    public int getIs_zan() {
        return is_zan;
    }

    /**
     * Set 1 after liking; any other value means not liked.
     */
    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }
}
