/*
 * Response wrapping one CheckVersionData with the update status, log and download address.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 版本检查
 */

public class CheckVersionPackage extends BaseBean {

    private CheckVersionData content;

    public CheckVersionData getContent() {
        return content;
    }
}
