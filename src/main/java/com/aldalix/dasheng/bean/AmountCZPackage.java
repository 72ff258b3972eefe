/*
 * Wrapper whose only own field is a list of AmountCZData; content stays null until it is set.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 金额
 */

public class AmountCZPackage extends BaseBean {
    List<AmountCZData> content;

    public List<AmountCZData> getContent() {
        return content;
    }

    public void setContent(List<AmountCZData> content) {
        this.content = content;
    }
}
