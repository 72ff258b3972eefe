/*
 * Holds the daily new-release screen. Content has one featured book stored under the JSON key "0"
 * and a list of topics.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 每日上新(v2): content 里键 "0" 是今日推荐的书, topic 是两个专题
 */

public class ToDayPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * A Java field cannot be named 0, so SerializedName maps that key to the field _$0. The
         * field may be renamed, but the annotation value must stay "0" or the book will no longer
         * be read.
         */
        @SerializedName("0")
        private _$0Bean _$0;
        /**
         * Topics carry their own intro and small image, separate from the featured book's intro.
         */
        private List<TopicBean> topic;

        public _$0Bean get_$0() {
            return _$0;
        }

        public List<TopicBean> getTopic() {
            return topic;
        }

        public static class _$0Bean {
            private String book_id;
            private String short_name;
            private String intro;
            private String cover;

            public String getBook_id() {
                return book_id;
            }

            public String getShort_name() {
                return short_name;
            }

            public String getIntro() {
                return intro;
            }

            public String getCover() {
                return cover;
            }
        }

        /**
         * A lighter form of TopicsListPackage.ContentBean, with no keywords, book count or cover
         * list.
         */
        public static class TopicBean {
            private String topic_id;
            private String topic_name;
            private String intro;
            private String small_img;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getIntro() {
                return intro;
            }

            public String getSmall_img() {
                return small_img;
            }
        }
    }
}
