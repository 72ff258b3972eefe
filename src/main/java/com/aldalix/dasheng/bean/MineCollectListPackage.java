/*
 * Holds the collected stories as a flat list in content. Each entry gives the book id plus the
 * author name and avatar address used to show it.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 我收藏的故事(按作者头像展示)
 */

public class MineCollectListPackage extends BaseBean {

    /**
     * Null rather than empty when never assigned.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String book_id;
        private String author;
        private String headimg;

        public String getBook_id() {
            return book_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
