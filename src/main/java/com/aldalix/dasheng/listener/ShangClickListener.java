package com.aldalix.dasheng.listener;

/**
 * Buttons of the story reward dialog: give the chosen gift, or go top up.
 */
public interface ShangClickListener {
    void onClick(String giftId);

    void onGoPay();
}
