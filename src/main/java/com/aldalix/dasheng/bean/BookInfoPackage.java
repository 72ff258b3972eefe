/*
 * Wrapper holding a single BookInfoData in content, which stays null until it is set.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 收藏书架bean
 */

public class BookInfoPackage extends BaseBean {

    BookInfoData content;

    public BookInfoData getContent() {
        return content;
    }

    public void setContent(BookInfoData content) {
        this.content = content;
    }
}
