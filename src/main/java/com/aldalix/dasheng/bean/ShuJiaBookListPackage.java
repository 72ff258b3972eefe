/*
 * Wraps the bookshelf as BookInfoData entries held directly in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 书架上的书
 */

public class ShuJiaBookListPackage extends BaseBean {

    private List<BookInfoData> content;

    public List<BookInfoData> getContent() {
        return content;
    }
}
