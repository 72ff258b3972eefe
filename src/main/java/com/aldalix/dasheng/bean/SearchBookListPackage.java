/*
 * Wraps search results as BookInfoData entries held directly in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 搜索结果
 */

public class SearchBookListPackage extends BaseBean {

    private List<BookInfoData> content;

    public List<BookInfoData> getContent() {
        return content;
    }
}
