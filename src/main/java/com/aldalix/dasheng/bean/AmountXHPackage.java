/*
 * Wrapper whose only own field is a list of AmountXHData; content stays null until it is set.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 消耗记录
 */

public class AmountXHPackage extends BaseBean {
    List<AmountXHData> content;

    public List<AmountXHData> getContent() {
        return content;
    }

    public void setContent(List<AmountXHData> content) {
        this.content = content;
    }
}
