/*
 * Models one row in a story's comment list, whether a main comment or a reply. The server fields
 * come with getters and setters. The transient fields hold list-expansion state. Gson and Java
 * serialization both skip transient fields, so every parsed object starts them at 0 or false, and
 * the code building the list must set them. A main comment may carry one nested reply in sonData,
 * of this same type.
 */
package com.aldalix.dasheng.bean;

import android.text.TextUtils;

/**
 * 故事评论。服务端给出: cid, mainid(所属主评论, 主评论为 "0"), uname, avatar, content(URL 编码),
 * addtime("yyyy-MM-dd HH:mm:ss"), dianzan, is_zan(1 已赞), overplus(主评论下还没展示的回复数),
 * replyName(回复了谁, 空则不是楼中楼), sonData(主评论带的第一条回复)。
 * type(0 主评论 / 1 回复), seeMore, ziPos, ziPageIndex, yuanLaiOverplus, fromUserComment 是列表展开时的本地状态
 */
public class StoryCommentData {
    private String cid;
    private String uid;
    private String mainid;
    private String uname;
    private String avatar;
    private String content;
    private String addtime;
    /**
     * The like count is text, unlike is_zan, which is an int.
     */
    private String dianzan;
    /**
     * 1 means liked; any other value, including the default 0, reads as not liked.
     */
    private int is_zan;
    /**
     * setOverplus lets the local list change this count after parsing as reply pages load.
     */
    private int overplus;
    private String replyName;
    /**
     * Of the same type, so a nested reply could carry its own sonData; nothing here limits the
     * depth.
     */
    private StoryCommentData sonData;

    /**
     * Defaults to 0, which means main comment, so a parsed reply must have its type set to 1
     * explicitly.
     */
    private transient int type;
    private transient int seeMore;
    private transient int ziPos;
    private transient int ziPageIndex;
    private transient int yuanLaiOverplus;
    private transient boolean fromUserComment;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMainid() {
        return mainid;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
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

    public int getIs_zan() {
        return is_zan;
    }

    public int getOverplus() {
        return overplus;
    }

    public void setOverplus(int overplus) {
        this.overplus = overplus;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    /**
     * 有被回复人时按 "回复xx:" 的样式显示
     */
    public boolean isShowReplyView() {
        // Null and "" both count as no reply target, so either one hides the reply prefix.
        return !TextUtils.isEmpty(replyName);
    }

    public StoryCommentData getSonData() {
        return sonData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeeMore() {
        return seeMore;
    }

    public void setSeeMore(int seeMore) {
        this.seeMore = seeMore;
    }

    public int getZiPos() {
        return ziPos;
    }

    public void setZiPos(int ziPos) {
        this.ziPos = ziPos;
    }

    public int getZiPageIndex() {
        return ziPageIndex;
    }

    public void setZiPageIndex(int ziPageIndex) {
        this.ziPageIndex = ziPageIndex;
    }

    public int getYuanLaiOverplus() {
        return yuanLaiOverplus;
    }

    public void setYuanLaiOverplus(int yuanLaiOverplus) {
        this.yuanLaiOverplus = yuanLaiOverplus;
    }

    public boolean isFromUserComment() {
        return fromUserComment;
    }

    public void setFromUserComment(boolean fromUserComment) {
        this.fromUserComment = fromUserComment;
    }
}
