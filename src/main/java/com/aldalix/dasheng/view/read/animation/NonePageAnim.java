/*
 * Turns pages instantly, with no motion.
 */
package com.aldalix.dasheng.view.read.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 无动画翻页：抬手即换页
 */
public class NonePageAnim extends PageAnimation {

    public NonePageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public void startAnim() {
        // Ends the animation at once and redraws, so the page changes on release.
        finishAnim();
        mView.invalidate();
    }

    @Override
    protected void drawMove(Canvas canvas) {
        // A cancelled turn keeps the current page.
        canvas.drawBitmap(isCancel ? mCurBitmap : mNextBitmap, 0, 0, null);
    }
}
