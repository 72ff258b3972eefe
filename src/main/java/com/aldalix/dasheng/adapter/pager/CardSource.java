/*
 * Exposes the card count, the base elevation and each position's shadow view, plus a fixed
 * visible-card limit.
 */
package com.aldalix.dasheng.adapter.pager;

import com.aldalix.dasheng.custom.ShadowLayout;

public interface CardSource {
    int VISIBLE_CARD_LIMIT = 8;
    float getBaseElevation();

    ShadowLayout getCardViewAt(int position);

    int getCount();
}
