/*
 * Lists topics held directly in content. Each topic has an id, a name, an intro, a keyword string,
 * a book count and cover addresses.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 专题列表; keywords 用 "|" 分隔, cover 是几张封面图地址
 */

public class TopicsListPackage extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String topic_id;
        private String topic_name;
        private String intro;
        /**
         * Raw delimited text. Split it on the escaped bar, as SearchTuiJianPackage.getKeyList
         * does, because split takes a regex.
         */
        private String keywords;
        /**
         * An int, so an absent count reads as 0.
         */
        private int books_count;
        /**
         * Null when absent, not an empty list.
         */
        private List<String> cover;

        public String getTopic_id() {
            return topic_id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getIntro() {
            return intro;
        }

        public String getKeywords() {
            return keywords;
        }

        public int getBooks_count() {
            return books_count;
        }

        public List<String> getCover() {
            return cover;
        }
    }
}
