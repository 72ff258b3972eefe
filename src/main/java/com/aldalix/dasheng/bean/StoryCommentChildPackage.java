/*
 * Response bean whose content is a list of StoryCommentData entries, alongside whatever fields
 * BaseBean carries.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 一条主评论下的一页回复
 */

public class StoryCommentChildPackage extends BaseBean {

    private List<StoryCommentData> content;

    public List<StoryCommentData> getContent() {
        return content;
    }
}
