package com.aldalix.dasheng.listener;

/**
 * Buttons of the share dialog.
 */
public interface ShareClickListener {
    void clickWeiXin();

    void clickWeiXinCircle();

    void clickCancel();
}
