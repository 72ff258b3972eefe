/*
 * Holds one page of main comments. They sit one level deeper than in the reply page, under content
 * then data, and either level may be null.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 故事的一页主评论, 列表在 content.data 里
 */

public class StoryCommentListPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<StoryCommentData> data;

        public List<StoryCommentData> getData() {
            return data;
        }
    }
}
