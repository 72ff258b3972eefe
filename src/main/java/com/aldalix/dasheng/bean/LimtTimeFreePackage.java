/*
 * Holds a limited-time-free listing as a nested tree. The package's content carries one current
 * period and one upcoming period. Each period has a start string, an end string and a list of
 * CenterBookData books.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 限时免费: onlineData 是正在免费的一期, nextData 是下一期预告; 时间是起止时刻的字符串
 */

public class LimtTimeFreePackage extends BaseBean {

    /**
     * Stays null when nothing assigns it, so callers going through getContent().getOnlineData()
     * must check each level for null.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private OnlineDataBean onlineData;
        private NextDataBean nextData;

        public OnlineDataBean getOnlineData() {
            return onlineData;
        }

        public NextDataBean getNextData() {
            return nextData;
        }

        /**
         * Has the same three fields as NextDataBean but is a separate type, so code handling both
         * periods must treat them apart or copy the shared values.
         */
        public static class OnlineDataBean {
            private String start_time;
            private String end_time;
            private List<CenterBookData> books;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public List<CenterBookData> getBooks() {
                return books;
            }
        }

        public static class NextDataBean {
            private String start_time;
            private String end_time;
            private List<CenterBookData> books;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public List<CenterBookData> getBooks() {
                return books;
            }
        }
    }
}
