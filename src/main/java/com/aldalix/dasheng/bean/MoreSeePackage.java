/*
 * Wraps the recommendation list as BookInfoData entries held directly in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 看了又看(畅销书推荐)
 */

public class MoreSeePackage extends BaseBean {

    private List<BookInfoData> content;

    public List<BookInfoData> getContent() {
        return content;
    }
}
