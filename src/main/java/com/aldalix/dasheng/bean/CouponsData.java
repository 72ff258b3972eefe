/*
 * One voucher with its amount and expiry, all kept as strings.
 */
package com.aldalix.dasheng.bean;

/**
 * 代金券; cutoff_time 是到期时间(秒级时间戳字符串)
 */
public class CouponsData {
    private String coupons;
    private String amount;
    private String cutoff_time;

    public String getCoupons() {
        return coupons;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Multiply by 1000 before building a millisecond date.
     */
    public String getCutoff_time() {
        return cutoff_time;
    }
}
