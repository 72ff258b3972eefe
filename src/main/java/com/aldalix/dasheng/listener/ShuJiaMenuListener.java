package com.aldalix.dasheng.listener;

/**
 * The shelf-popup listener under the name HomeFragment uses; it is an OnShujiaPopupListener, so
 * it can be handed straight to ShujiaPopupWindow.
 */
public interface ShuJiaMenuListener extends OnShujiaPopupListener {
}
