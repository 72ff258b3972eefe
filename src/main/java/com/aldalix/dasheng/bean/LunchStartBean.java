/*
 * Wraps a single status string in content. Because it is a string, checks must compare with "1"
 * and "0" as text, not as numbers.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 新用户福利活动; status "1" 弹出福利窗, "0" 隐藏福利入口
 */

public class LunchStartBean extends BaseBean {

    private LunchStartContent content;

    public LunchStartContent getContent() {
        return content;
    }

    public static class LunchStartContent {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
