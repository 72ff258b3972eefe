/*
 * Wraps the WeChat payment fields in content as one WXPayParamContent.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 微信下单参数
 */

public class WeiXinPayParamPackage extends BaseBean {

    private WXPayParamContent content;

    public WXPayParamContent getContent() {
        return content;
    }
}
