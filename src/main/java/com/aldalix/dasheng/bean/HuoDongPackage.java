/*
 * Response wrapping a single HuoDongData popup in content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 首页活动弹窗
 */

public class HuoDongPackage extends BaseBean {

    private HuoDongData content;

    public HuoDongData getContent() {
        return content;
    }
}
