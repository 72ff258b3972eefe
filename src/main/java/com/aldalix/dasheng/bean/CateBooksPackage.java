/*
 * Response listing the books of one category. Each entry carries just the id, names and cover text
 * that a row needs.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 分类下的书籍列表
 */

public class CateBooksPackage extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A separate, smaller shape than CenterBookData: it has no status, read count or category
     * fields, so the two are not interchangeable.
     */
    public static class ContentBean {
        private String book_id;
        private String short_name;
        private String author;
        private String intro;
        private String cover;

        public String getBook_id() {
            return book_id;
        }

        public String getShort_name() {
            return short_name;
        }

        public String getAuthor() {
            return author;
        }

        public String getIntro() {
            return intro;
        }

        public String getCover() {
            return cover;
        }
    }
}
