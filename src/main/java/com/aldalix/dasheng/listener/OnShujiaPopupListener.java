package com.aldalix.dasheng.listener;

/**
 * Items of the shelf's "more" popup.
 */
public interface OnShujiaPopupListener {
    void clickEditShujia();

    /**
     * @param isGrid true to show the shelf as a grid, false as a list
     */
    void clickChangeMode(boolean isGrid);
}
