package com.aldalix.dasheng.callback;

/**
 * The payment method chosen in PayDialog.
 */
public interface PayCallback {
    void clickWeChatPay();

    void clickAliPay();
}
