/*
 * Response of the Alipay order call. Its content object carries the recharge order id and the
 * signed order string, and it only reaches those when the inherited code reports success.
 */
package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 支付宝下单参数
 */

public class AliPayParamPackage extends BaseBean {

    private AliPayContent content;

    public AliPayContent getContent() {
        return content;
    }

    /**
     * rid 是充值订单号, sign 是交给支付宝 payV2 的整串订单信息
     */
    public static class AliPayContent {
        private String rid;
        private String sign;

        public String getRid() {
            return rid;
        }

        public String getSign() {
            return sign;
        }
    }
}
