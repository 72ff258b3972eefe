/*
 * Response of posting a comment; the returned cid can be put on a locally built CommentData
 * through setCid.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 发表评论; content.cid 是新评论的 id
 */

public class CommitCommentPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String cid;

        public String getCid() {
            return cid;
        }
    }
}
