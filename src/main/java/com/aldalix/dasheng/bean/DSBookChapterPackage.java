/*
 * Response holding a book's table of contents as DSBookChapterBean rows, a type taken from the
 * greendao bean package.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;

import java.util.List;

/**
 * 书籍目录, 章节在 content.data 里
 */

public class DSBookChapterPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private List<DSBookChapterBean> data;

        /**
         * Null when content or data is absent, so check both.
         */
        public List<DSBookChapterBean> getData() {
            return data;
        }
    }
}
