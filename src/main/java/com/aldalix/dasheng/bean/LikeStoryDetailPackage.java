/*
 * Response listing favourite stories, each with author, avatar, an excerpt and a favourite count.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 收藏的故事(带一段正文); collect_count 是收藏数
 */

public class LikeStoryDetailPackage extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Not to be confused with the outer content list: here content is the story excerpt string.
     */
    public static class ContentBean {
        private String book_id;
        private String author;
        private String headimg;
        private String content;
        private String collect_count;

        public String getBook_id() {
            return book_id;
        }

        public String getAuthor() {
            return author;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent() {
            return content;
        }

        /**
         * Kept as text, so parse it before any arithmetic.
         */
        public String getCollect_count() {
            return collect_count;
        }
    }
}
