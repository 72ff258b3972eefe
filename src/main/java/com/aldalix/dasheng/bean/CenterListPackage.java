/*
 * Response for a store slot or ranking. Content splits the books into those shown in place and the
 * longer list behind the more entry.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书城运营位 / 榜单: show_books 是展示的几本, more_books 是 "更多" 列表
 */

public class CenterListPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<CenterBookData> show_books;
        private List<CenterBookData> more_books;

        /**
         * Either list may be null when the response omits it.
         */
        public List<CenterBookData> getShow_books() {
            return show_books;
        }

        public List<CenterBookData> getMore_books() {
            return more_books;
        }
    }
}
