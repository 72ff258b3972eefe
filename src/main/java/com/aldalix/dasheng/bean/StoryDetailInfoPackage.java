/*
 * Summarizes a story page. Content nests the author's name and avatar, the comment count, the
 * total reward and the collect state.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 故事详情: 作者, 评论数, 打赏总额, 收藏(num 收藏数, is_collect 1 已收藏 / 2 未收藏)
 */

public class StoryDetailInfoPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private AuthorBean author;
        private int comment;
        private int rewardsPrice;
        /**
         * Null when absent, unlike the int counts, which default to 0.
         */
        private CollectBean collect;

        public AuthorBean getAuthor() {
            return author;
        }

        public int getComment() {
            return comment;
        }

        public int getRewardsPrice() {
            return rewardsPrice;
        }

        public CollectBean getCollect() {
            return collect;
        }

        public static class AuthorBean {
            private String name;
            private String headimg;

            public String getName() {
                return name;
            }

            public String getHeadimg() {
                return headimg;
            }
        }

        public static class CollectBean {
            private int num;
            /**
             * An absent value reads as the int default 0, which matches neither 1 nor 2, so it is
             * neither collected nor uncollected.
             */
            private int is_collect;

            public int getNum() {
                return num;
            }

            public int getIs_collect() {
                return is_collect;
            }
        }
    }
}
