package com.aldalix.dasheng.listener;

/**
 * Delete button of the shelf's edit-mode bottom bar.
 */
public interface ShuJiaBottomListener {
    void clickDel();
}
