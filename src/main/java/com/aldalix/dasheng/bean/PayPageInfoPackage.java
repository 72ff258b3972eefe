/*
 * Holds the recharge tiers as a PayPageContent list in content, one entry per price option.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 充值页面档位列表
 */

public class PayPageInfoPackage extends BaseBean {

    private List<PayPageContent> content;

    public List<PayPageContent> getContent() {
        return content;
    }
}
