/*
 * Wrapper whose only own field is a list of AutoBuyData; content stays null until it is set.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 自动购买列表
 */

public class AutoBuyPackage extends BaseBean {
    List<AutoBuyData> content;

    public List<AutoBuyData> getContent() {
        return content;
    }

    public void setContent(List<AutoBuyData> content) {
        this.content = content;
    }
}
