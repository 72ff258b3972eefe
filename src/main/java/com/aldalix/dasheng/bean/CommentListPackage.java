/*
 * Response for a page of book comments.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书籍评论列表; comment_total 是评论总数, 与 content 同级
 */

public class CommentListPackage extends BaseBean {

    /**
     * An int, so a missing total reads as 0.
     */
    private int comment_total;
    private List<CommentData> content;

    public int getComment_total() {
        return comment_total;
    }

    public List<CommentData> getContent() {
        return content;
    }
}
