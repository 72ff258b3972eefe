/*
 * Getter-only holder for one recharge record. It has no setters, so its values come from response
 * keys that match the field names; renaming a field stops that key being read.
 */
package com.aldalix.dasheng.bean;

/**
 * 充值记录; buy_type 为 "C" 书币充值, "M" 包月, "Y" 包年
 */
public class AmountCZData {
    private String transaction_id;
    private String chargetype;
    private String buy_type;
    /**
     * total_fee and amount stay strings as sent, so callers parse them before any arithmetic or
     * comparison.
     */
    private String total_fee;
    private String amount;
    private String coupons;
    private String paytime;

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getChargetype() {
        return chargetype;
    }

    public String getBuy_type() {
        return buy_type;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getAmount() {
        return amount;
    }

    public String getCoupons() {
        return coupons;
    }

    public String getPaytime() {
        return paytime;
    }
}
