/*
 * Carries one draw outcome as four strings inside content. Callers check msg first, then match id
 * against the wheel's PrizeDataBean entries to find the prize.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 签到抽奖结果; msg 非空时不抽奖只提示 msg, 否则 id 是抽中的奖品(对应 PrizeDataBean.id)
 */

public class LotteryDrawResultPackage extends BaseBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        /**
         * Compared as text with PrizeDataBean.id, so both sides must use the same string form.
         */
        private String id;
        private String prize;
        private String callback_img;
        private String msg;

        public String getId() {
            return id;
        }

        public String getPrize() {
            return prize;
        }

        public String getCallback_img() {
            return callback_img;
        }

        public String getMsg() {
            return msg;
        }
    }
}
