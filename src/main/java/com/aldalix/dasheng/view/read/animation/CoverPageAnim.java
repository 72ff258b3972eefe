/*
 * Draws a cover page turn from two bitmaps, one fixed and one slid by getDis, plus a shadow at the
 * moving edge.
 */
package com.aldalix.dasheng.view.read.animation;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 覆盖翻页：当前页整页滑出（下一页时向左），上一页从左边滑入盖住当前页
 */
public class CoverPageAnim extends PageAnimation {
    /**
     * Fades left to right from translucent black to clear, so the shadow is darkest next to the
     * page edge.
     */
    private GradientDrawable mShadow;

    public CoverPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
        mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0x66000000, 0x00000000});
    }

    @Override
    protected void drawMove(Canvas canvas) {
        int dis = (int) getDis();
        int edge;
        if (mDirection == Direction.PRE) {
            canvas.drawBitmap(mCurBitmap, 0, 0, null);
            edge = dis;
            canvas.drawBitmap(mNextBitmap, edge - mScreenWidth, 0, null);
        } else {
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
            // With a width of 1080 and dis of 300, the current page is drawn from x = -300, so its
            // right edge and the shadow sit at 780.
            edge = mScreenWidth - dis;
            canvas.drawBitmap(mCurBitmap, -dis, 0, null);
        }
        // 滑动页右边缘的阴影
        mShadow.setBounds(edge, 0, edge + 30, mScreenHeight);
        mShadow.draw(canvas);
    }
}
