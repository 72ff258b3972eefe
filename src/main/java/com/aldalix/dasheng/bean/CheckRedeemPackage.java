/*
 * Response telling whether a kind of redeem event is on; the answer is an int flag inside content.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 查询某类兑换活动是否开启; flag 为 1 表示开启
 */

public class CheckRedeemPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A missing flag reads as 0, which means off.
         */
        private int flag;

        public int getFlag() {
            return flag;
        }
    }
}
