package com.aldalix.dasheng.listener;

/**
 * Buttons of the shelf's edit-mode top bar.
 */
public interface ShuJiaTopListener {
    void clickCancel();

    /**
     * @param selectAll true to select every book, false to clear the selection
     */
    void clickSelAll(boolean selectAll);
}
