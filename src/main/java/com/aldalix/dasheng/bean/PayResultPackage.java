/*
 * Wraps a recharge outcome. Its content holds the status, the amount and coupons for this order,
 * and the totals after it.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

import java.io.Serializable;

/**
 * 充值结果
 */

public class PayResultPackage extends BaseBean {

    /**
     * Only the inner content class is Serializable; all its fields are String or int, so that
     * object can travel through an Intent on its own.
     */
    private PayResultContent content;

    public PayResultContent getContent() {
        return content;
    }

    /**
     * status 为 0 表示订单还未完成; 整个对象经 Intent 传给 PayResultActivity
     */
    public static class PayResultContent implements Serializable {
        /**
         * An int, unlike the other fields, so it defaults to 0 when absent, which reads the same
         * as an unfinished order.
         */
        private int status;
        private String transaction_id;
        /**
         * Amounts and coupon counts are kept as text; parse them before doing arithmetic.
         */
        private String amount;
        private String coupons;
        private String total_amount;
        private String total_coupons;

        public int getStatus() {
            return status;
        }

        public String getTransaction_id() {
            return transaction_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getCoupons() {
            return coupons;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTotal_coupons() {
            return total_coupons;
        }
    }
}
