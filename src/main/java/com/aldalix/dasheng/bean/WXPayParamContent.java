/*
 * Holds the signed order fields that the WeChat SDK's PayReq needs, plus the recharge order id.
 */
package com.aldalix.dasheng.bean;

/**
 * 微信支付参数, 填进 PayReq; rid 是充值订单号
 */
public class WXPayParamContent {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * An int here, while PayReq takes the timestamp as a String, so convert it when filling the
     * request.
     */
    private int timestamp;
    private String sign;
    private String rid;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getRid() {
        return rid;
    }
}
