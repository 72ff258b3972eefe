package com.aldalix.dasheng.listener;

/**
 * Items of the reader's share popup.
 */
public interface OnSharePopupListener {
    void clickShare();

    void clickGoShujia();

    void clickBookDetails();
}
