package com.aldalix.dasheng.listener;

/**
 * The sign-in lottery panel has come to rest on its prize.
 */
public interface OnSignStopListener {
    void onStop();
}
