/*
 * Keeps only the resultStatus entry of the map returned by Alipay's payV2.
 */
package com.aldalix.dasheng.bean;

import java.util.Map;

/**
 * 支付宝 payV2 的结果, resultStatus 为 "9000" 表示支付成功
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A missing key leaves the status null.
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
