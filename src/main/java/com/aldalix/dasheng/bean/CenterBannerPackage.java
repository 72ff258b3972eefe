/*
 * Response whose content is a plain list of CenterBookData, shared by the banner and new-book
 * calls.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书城轮播 / 新书 / 每日上新的书籍列表
 */

public class CenterBannerPackage extends BaseBean {

    private List<CenterBookData> content;

    public List<CenterBookData> getContent() {
        return content;
    }
}
