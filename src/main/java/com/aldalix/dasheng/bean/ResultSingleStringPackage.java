/*
 * Used for replies whose content is one plain string, not a structured object.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * content 只是一句提示文字
 */

public class ResultSingleStringPackage extends BaseBean {

    private String content;

    public String getContent() {
        return content;
    }
}
