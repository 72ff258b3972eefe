package com.aldalix.dasheng.utils.barlibrary;

/**
 * Modes for showing or hiding the status bar and navigation bar. BarParams starts in
 * FLAG_SHOW_BAR.
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,//隐藏状态栏
    FLAG_HIDE_NAVIGATION_BAR,//隐藏虚拟键
    FLAG_HIDE_BAR,//隐藏状态栏和虚拟键
    FLAG_SHOW_BAR//显示状态栏和虚拟键
}
