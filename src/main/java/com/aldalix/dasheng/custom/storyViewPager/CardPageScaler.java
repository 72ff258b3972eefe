/*
 * Enlarges the centred card of a ViewPager by up to ten percent and moves that enlargement between
 * neighbouring cards while the user drags. It registers itself as the pager's page-change listener
 * on construction and looks cards up by index through the CardSource. It scales only after
 * enableScaling(true) has been called, and its transformer and selection callbacks do nothing.
 */
package com.aldalix.dasheng.custom.storyViewPager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.aldalix.dasheng.adapter.pager.CardSource;
import com.aldalix.dasheng.custom.ShadowLayout;

public class CardPageScaler implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private ViewPager viewPager;
    private CardSource adapter;
    private float lastPositionOffset;
    /**
     * Tracks whether the current card is enlarged; enableScaling animates only when this value
     * actually changes.
     */
    private boolean scalingEnabled;

    public CardPageScaler(ViewPager viewPager, CardSource adapter) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
    }

    public void enableScaling(boolean enable) {
        if (scalingEnabled && !enable) {
            // shrink main card
            ShadowLayout card = adapter.getCardViewAt(viewPager.getCurrentItem());
            if (card != null) {
                card.animate().scaleY(1);
                card.animate().scaleX(1);
            }

        } else if (!scalingEnabled && enable) {
            // grow main card
            ShadowLayout card = adapter.getCardViewAt(viewPager.getCurrentItem());

            if (card != null) {
                card.animate().scaleY(1.1f);
                card.animate().scaleX(1.1f);
            }
        }

        scalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        adapter.getBaseElevation();

        float realOffset;
        int currentPosition;
        int nextPosition;
        // Direction comes from comparing the offset with the one seen in the previous callback; a
        // falling offset means a backward drag.
        boolean goingLeft = lastPositionOffset > positionOffset;

        // If we're going backwards, onPageScrolled receives the last position
        // instead of the current one
        if (goingLeft) {
            // Example: dragging from page 3 back toward 2 reports position 2 with offset 0.8,
            // which gives current 3, next 2 and a real offset of 0.2.
            currentPosition = position + 1;
            realOffset = 1 - positionOffset;
            nextPosition = position;
        } else {
            realOffset = positionOffset;
            nextPosition = position + 1;
            currentPosition = position;
        }

        // A single-card pager has no next card, so its only card shrinks from 1.1 toward 1 as the
        // offset grows.
        if (position == 0 && adapter.getCount() == 1) {
            ShadowLayout currentCard = adapter.getCardViewAt(currentPosition);
            if (currentCard != null && scalingEnabled) {
                float scale = (float) (1 + 0.1 * (1 - realOffset));

                currentCard.setScaleX(scale);
                currentCard.setScaleY(scale);
            }
        }

        if (currentPosition > adapter.getCount() - 1) {
            return;
        }

        // Past the last card there is nothing to grow, so only the last card is scaled and the
        // method returns.
        if (nextPosition > adapter.getCount() - 1) {
            if (position == adapter.getCount() - 1) {
                ShadowLayout card = adapter.getCardViewAt(position);
                if (card != null && scalingEnabled) {
                    float scale = (float) (1 + 0.1 * (1 - realOffset));

                    card.setScaleX(scale);
                    card.setScaleY(scale);
                }
            }
            return;
        } else {
            ShadowLayout currentCard = adapter.getCardViewAt(currentPosition);
            if (currentCard != null && scalingEnabled) {
                // The current and next scales always sum to 2.1; for example, a real offset of
                // 0.25 gives 1.075 for the current card and 1.025 for the next.
                float scale = (float) (1 + 0.1 * (1 - realOffset));

                currentCard.setScaleX(scale);
                currentCard.setScaleY(scale);
            }

            ShadowLayout nextCard = adapter.getCardViewAt(nextPosition);
            if (nextCard != null && scalingEnabled) {
                float scale = (float) (1 + 0.1 * realOffset);

                nextCard.setScaleX(scale);
                nextCard.setScaleY(scale);
            }
        }

        // Stored for the next callback's direction check; the earlier returns skip this update.
        lastPositionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
