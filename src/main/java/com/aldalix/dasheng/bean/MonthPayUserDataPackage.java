/*
 * Carries the subscription page's user profile, nested as content then userData. It holds the
 * nickname, the avatar, the monthly and yearly flags, and each plan's cutoff time.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 包月页的用户资料; is_month_vip / is_year_vip 为 "0" 表示未开通, 到期时间是秒级时间戳字符串
 */

public class MonthPayUserDataPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private UserDataBean userData;

        public UserDataBean getUserData() {
            return userData;
        }

        public static class UserDataBean {
            private String nicker;
            private String headerimg;
            /**
             * The flags are strings, so a check for "0" must use string comparison. A null flag
             * equals neither "0" nor any other value.
             */
            private String is_month_vip;
            private String is_year_vip;
            /**
             * Seconds, not milliseconds. Parse to long and multiply by 1000 before passing it to
             * millisecond-based time APIs; for example "1700000000" becomes 1700000000000L.
             */
            private String month_cutoff_time;
            private String year_cutoff_time;

            public String getNicker() {
                return nicker;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public String getIs_month_vip() {
                return is_month_vip;
            }

            public String getIs_year_vip() {
                return is_year_vip;
            }

            public String getMonth_cutoff_time() {
                return month_cutoff_time;
            }

            public String getYear_cutoff_time() {
                return year_cutoff_time;
            }
        }
    }
}
