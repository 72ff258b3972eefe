package com.aldalix.dasheng.listener;

/**
 * The share-popup listener under the name ReadActivity uses; it is an OnSharePopupListener, so it
 * can be handed straight to SharePopupWindow.
 */
public interface SharePopupListener extends OnSharePopupListener {
}
