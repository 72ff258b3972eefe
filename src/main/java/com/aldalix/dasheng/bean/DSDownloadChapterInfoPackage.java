/*
 * Response for a batch of chapters, each a DSChapterInfoBean as in the single-chapter response,
 * nested under content.data.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.aldalix.dasheng.greendao.bean.DSChapterInfoBean;

import java.util.List;

/**
 * 下载(含已购)章节的内容, 章节在 content.data 里
 */

public class DSDownloadChapterInfoPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Same one-field nesting as the table-of-contents response.
     */
    public static class ContentBean {
        private List<DSChapterInfoBean> data;

        public List<DSChapterInfoBean> getData() {
            return data;
        }
    }
}
