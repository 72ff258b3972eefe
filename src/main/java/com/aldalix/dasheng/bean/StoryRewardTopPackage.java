/*
 * Holds a story's reward ranking. Content gives the reader's balance and a list of top givers,
 * each with nickname, avatar and amount.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 故事打赏榜; amount 是当前用户的书币余额, reward_top 是前几名
 */

public class StoryRewardTopPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * An int, so an absent balance reads as 0.
         */
        private int amount;
        private List<RewardTopBean> reward_top;

        public int getAmount() {
            return amount;
        }

        public List<RewardTopBean> getReward_top() {
            return reward_top;
        }

        public static class RewardTopBean {
            private String nicker;
            private String headerimg;
            /**
             * Each giver's amount is text, while the balance above is an int; parse it before
             * comparing the two.
             */
            private String price;

            public String getNicker() {
                return nicker;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
