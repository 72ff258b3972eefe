/*
 * Lists redeem-code uses held directly in content. Each entry gives the code, the display text of
 * what it granted, and when it was used.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 兑换码使用记录; type 是显示用的兑换内容文字, update_time 是秒级时间戳字符串
 */

public class RedeemRecordPackage extends BaseBean {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String redeem_code;
        private String type;
        /**
         * Seconds as text: parse to long and multiply by 1000 before formatting with millisecond
         * APIs.
         */
        private String update_time;

        public String getRedeem_code() {
            return redeem_code;
        }

        public String getType() {
            return type;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
