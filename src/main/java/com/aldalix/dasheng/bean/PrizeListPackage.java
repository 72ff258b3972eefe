/*
 * Holds the lottery wheel: content gives the remaining draw count and the list of PrizeDataBean
 * prizes.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.util.List;

/**
 * 抽奖奖品列表; haveNum 是剩余抽奖次数
 */

public class PrizeListPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * An int, so an absent count reads as 0, meaning no draws left.
         */
        private int haveNum;
        private List<PrizeDataBean> prizeData;

        public int getHaveNum() {
            return haveNum;
        }

        public List<PrizeDataBean> getPrizeData() {
            return prizeData;
        }
    }
}
