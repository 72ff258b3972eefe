/*
 * Continuous vertical scrolling: the current bitmap is drawn shifted up by mOffset, with the next
 * bitmap drawn right below it. Finger moves and the fling that follows release both feed scrollBy,
 * which asks the listener for pages as whole pages cross the top edge. While hasBelow is false the
 * target bitmap holds nothing usable, so the next page is peeked before any forward movement is
 * shown. Scrolling back past the top turns to the previous page and puts the old current page
 * underneath.
 */
package com.aldalix.dasheng.view.read.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * 上下滚动翻页。当前页（最上面那页）向上移出 mOffset，下面紧接着画下一页。
 * 页面提供方始终停在最上面那页：下一页先用 peekNext 画出来，当前页整页移出后才 hasNext 翻过去；
 * 往下拉过当前页顶部时用 hasPrev 翻回上一页。
 */
public class ScrollPageAnim extends PageAnimation {
    /**
     * Obtained on the first event of a gesture and recycled on UP or CANCEL, so each gesture
     * measures its own velocity.
     */
    private VelocityTracker mVelocity;
    /**
     * 当前页向上移出的距离，0 到屏幕高度
     */
    private float mOffset = 0;
    /**
     * 下一页是否已画进目标位图
     */
    private boolean hasBelow = false;
    private float mLastY;
    /**
     * Scroller y from the previous frame; the fling starts at 0, so differences give the per-frame
     * delta for scrollBy.
     */
    private int mLastScrollY;
    /**
     * 这次手势中已经到头（或停在未购买章节前），不再向页面提供方要页，免得重复发出事件
     */
    private boolean noNext = false;
    /**
     * Separate from the base class's private flag; it stops repeated hasPrev calls once the start
     * of the book or a refusal is reached.
     */
    private boolean noPrev = false;

    public ScrollPageAnim(int w, int h, View view, OnPageChangeListener listener) {
        super(w, h, view, listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        if (mVelocity == null) {
            mVelocity = VelocityTracker.obtain();
        }
        mVelocity.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                abortAnim();
                mLastY = y;
                isMove = false;
                noNext = false;
                noPrev = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
                // A finger moving up makes y smaller, giving a positive dy that moves the content
                // up.
                scrollBy(mLastY - y);
                mLastY = y;
                mView.invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMove) {
                    mVelocity.computeCurrentVelocity(1000);
                    // Negated so an upward flick, which has negative velocity, scrolls content
                    // forward; the huge bounds leave friction as the only thing that stops the
                    // fling.
                    int velocity = (int) -mVelocity.getYVelocity();
                    mLastScrollY = 0;
                    isRunning = true;
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    mView.invalidate();
                }
                isMove = false;
                mVelocity.recycle();
                mVelocity = null;
                break;
        }
        return true;
    }

    /**
     * 内容上移 dy（负数为下移）
     */
    private void scrollBy(float dy) {
        if (dy > 0) {
            if (!hasBelow) {
                // Once refused, the listener is not asked again in this gesture; the offset resets
                // to 0 so the current page stays aligned at the top.
                if (noNext || !mListener.peekNext()) {
                    noNext = true;
                    mOffset = 0;
                    return;
                }
                hasBelow = true;
            }
            mOffset += dy;
            // The loop covers deltas larger than a screen. Example: height 1920, offset 1800, dy
            // 300 gives 2100; hasNext then swaps the bitmaps, the offset becomes 180, and the
            // following page is peeked.
            while (mOffset >= mScreenHeight) {
                // 当前页整页移出，下一页成为当前页
                mListener.hasNext();
                changePage();
                mOffset -= mScreenHeight;
                hasBelow = false;
                // A new next page is peeked only if part of it is already visible.
                if (mOffset > 0) {
                    if (!mListener.peekNext()) {
                        noNext = true;
                        mOffset = 0;
                        return;
                    }
                    hasBelow = true;
                }
            }
        } else if (dy < 0) {
            mOffset += dy;
            // Example: height 1920, offset 100, dy -300 gives -200. hasPrev draws the previous
            // page, the swap puts it on top with the old page below, and the offset becomes 1720.
            while (mOffset < 0) {
                // 拉过当前页顶部，上一页成为当前页，原来的当前页在它下面
                if (noPrev || !mListener.hasPrev()) {
                    noPrev = true;
                    mOffset = 0;
                    return;
                }
                changePage();
                hasBelow = true;
                mOffset += mScreenHeight;
            }
        }
    }

    @Override
    public void scrollAnim() {
        if (!isRunning) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            // Feeds only the movement since the last frame, the same way finger moves do.
            scrollBy(y - mLastScrollY);
            mLastScrollY = y;
            if (mScroller.isFinished()) {
                isRunning = false;
            }
            mView.postInvalidate();
        } else {
            isRunning = false;
        }
    }

    @Override
    public void abortAnim() {
        if (isRunning) {
            mScroller.abortAnimation();
            isRunning = false;
        }
    }

    /**
     * 页面提供方已翻到下一页并画进目标位图（比如音量键翻页），直接换成当前页
     */
    public void showNextPage() {
        abortAnim();
        // The listener has already drawn the new page into the target bitmap, so swapping shows it
        // at the top with nothing peeked below.
        changePage();
        mOffset = 0;
        hasBelow = false;
    }

    /**
     * 当前页重画后从页首开始显示
     */
    public void resetOffset() {
        abortAnim();
        mOffset = 0;
        hasBelow = false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mCurBitmap, 0, -mOffset, null);
        // The lower page is skipped until it has been peeked and the current page has actually
        // moved.
        if (hasBelow && mOffset > 0) {
            canvas.drawBitmap(mNextBitmap, 0, mScreenHeight - mOffset, null);
        }
    }

    @Override
    protected void drawMove(Canvas canvas) {
        draw(canvas);
    }
}
