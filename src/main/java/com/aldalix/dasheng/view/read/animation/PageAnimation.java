/*
 * Base for page-turn animations that keeps two screen-sized RGB_565 bitmaps: the page on screen
 * and the page being turned to. onTouchEvent turns a drag or a tap into a direction and asks the
 * listener for the target page. It also tracks whether the finger moved back, and on release it
 * hands the rest of the motion to the Scroller through startAnim. The owning view must call
 * scrollAnim on each frame so the touch point follows the Scroller. finishAnim then swaps the
 * bitmaps for a completed turn and leaves them as they are for a cancelled one. Subclasses draw
 * the frames in between from getDis.
 */
package com.aldalix.dasheng.view.read.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * 翻页动画的基类。持有两张页面位图：当前页和目标页（翻向的那一页）。
 * 左右翻页（仿真、覆盖、无动画）的手势在这里处理：第一次有效移动决定方向，
 * 抬手时按最后一次移动的方向决定完成还是取消，然后由 Scroller 把动画走完。
 * 进度用位移 dis 表示，范围 0 到屏幕宽度。
 */
public abstract class PageAnimation {

    /**
     * 动画向页面提供方要页：hasPrev/hasNext 翻到上一页/下一页并画进目标位图，
     * pageCancel 撤销上一次翻页，peekNext 只把下一页画进目标位图（滚动模式用）。
     */
    public interface OnPageChangeListener {
        boolean hasPrev();

        boolean hasNext();

        void pageCancel();

        boolean peekNext();
    }

    public enum Direction {
        NONE, NEXT, PRE
    }

    /**
     * Duration in ms of a full screen-width turn; shorter remaining distances get a proportionally
     * shorter time.
     */
    private static final int ANIM_DURATION = 400;

    protected View mView;
    protected Scroller mScroller;
    protected OnPageChangeListener mListener;
    protected Direction mDirection = Direction.NONE;

    protected int mScreenWidth;
    protected int mScreenHeight;

    protected float mStartX;
    protected float mStartY;
    protected float mTouchX;
    protected float mTouchY;
    private float mLastMoveX;

    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;

    protected boolean isRunning = false;
    protected boolean isMove = false;
    protected boolean isCancel = false;
    /**
     * Set when the listener refuses the first move or the tap, so the rest of that gesture is
     * consumed without redrawing or animating.
     */
    private boolean noNext = false;

    public PageAnimation(int w, int h, View view, OnPageChangeListener listener) {
        mScreenWidth = w;
        mScreenHeight = h;
        mView = view;
        mListener = listener;
        mScroller = new Scroller(view.getContext(), new LinearInterpolator());
        mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mNextBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
    }

    public void setStartPoint(float x, float y) {
        mStartX = x;
        mStartY = y;
    }

    public void setTouchPoint(float x, float y) {
        mTouchX = x;
        mTouchY = y;
    }

    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    /**
     * 当前页的位图
     */
    public Bitmap getBgBitmap() {
        return mCurBitmap;
    }

    /**
     * 目标页的位图
     */
    public Bitmap getNextBitmap() {
        return mNextBitmap;
    }

    /**
     * 翻页完成：目标页成为当前页
     */
    public void changePage() {
        // Swapping the references instead of copying pixels means both bitmaps are reused and
        // nothing is allocated per turn.
        Bitmap bitmap = mCurBitmap;
        mCurBitmap = mNextBitmap;
        mNextBitmap = bitmap;
    }

    /**
     * 已翻过的距离，0 到屏幕宽度
     */
    protected float getDis() {
        // Example: NEXT, start 900, finger at 300 gives 600. A drag the wrong way gives a negative
        // value, which clamps to 0.
        float dis = mDirection == Direction.PRE ? mTouchX - mStartX : mStartX - mTouchX;
        return Math.max(0, Math.min(mScreenWidth, dis));
    }

    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        setTouchPoint(x, y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Abort first so a turn still running ends with its bitmap swap before the fields
                // below are reset for the new gesture.
                abortAnim();
                setStartPoint(x, y);
                mLastMoveX = x;
                isMove = false;
                isCancel = false;
                noNext = false;
                mDirection = Direction.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (noNext) {
                    return true;
                }
                if (!isMove) {
                    // 第一次移动决定方向
                    isMove = true;
                    // A first move with x equal to the start point counts as NEXT.
                    if (x > mStartX) {
                        mDirection = Direction.PRE;
                        noNext = !mListener.hasPrev();
                    } else {
                        mDirection = Direction.NEXT;
                        noNext = !mListener.hasNext();
                    }
                    if (noNext) {
                        return true;
                    }
                } else if (x != mLastMoveX) {
                    // 往回拖就算取消
                    isCancel = mDirection == Direction.NEXT ? x > mLastMoveX : x < mLastMoveX;
                }
                // Stored after every move, so isCancel reflects only the latest direction of
                // travel; a move with unchanged x keeps the previous verdict.
                mLastMoveX = x;
                mView.invalidate();
                break;
            // Without a drag, CANCEL does nothing; after a drag it falls through to UP, so an
            // interrupted drag still completes or cancels the turn.
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    break;
                }
            case MotionEvent.ACTION_UP:
                if (!isMove) {
                    // 点击：左半边上一页，右半边下一页
                    if (x < mScreenWidth / 2) {
                        mDirection = Direction.PRE;
                        noNext = !mListener.hasPrev();
                    } else {
                        mDirection = Direction.NEXT;
                        noNext = !mListener.hasNext();
                    }
                    // The tap point becomes the start point, so the animation runs one full width
                    // from there; e.g. a tap at 800 on a 1080 screen going NEXT targets -280.
                    setStartPoint(x, y);
                }
                if (noNext) {
                    return true;
                }
                // The listener already moved to the target page on the first move, so it must be
                // told to step back before animating home.
                if (isCancel) {
                    mListener.pageCancel();
                }
                startAnim();
                break;
        }
        return true;
    }

    /**
     * 从当前触摸点把动画走完：完成时位移到屏幕宽度，取消时回到 0
     */
    public void startAnim() {
        // A second start while one runs is ignored; abortAnim or finishAnim must clear isRunning
        // first.
        if (isRunning) {
            return;
        }
        float target;
        if (isCancel) {
            target = mStartX;
        } else if (mDirection == Direction.PRE) {
            target = mStartX + mScreenWidth;
        } else {
            target = mStartX - mScreenWidth;
        }
        // Example: width 1080, NEXT, start 900, release at 300: target -180, dx -480, duration
        // 400*480/1080 = 177 ms.
        int dx = (int) (target - mTouchX);
        int duration = (int) (ANIM_DURATION * Math.abs(dx) / (float) mScreenWidth);
        isRunning = true;
        // Only x is animated; y stays at the release point, which the curl subclass uses to tilt
        // the fold.
        mScroller.startScroll((int) mTouchX, (int) mTouchY, dx, 0, duration);
        mView.invalidate();
    }

    /**
     * 由 View.computeScroll 调用
     */
    public void scrollAnim() {
        if (!isRunning) {
            return;
        }
        // Both branches end in finishAnim once the Scroller is done, so the swap happens exactly
        // once per turn.
        if (mScroller.computeScrollOffset()) {
            setTouchPoint(mScroller.getCurrX(), mScroller.getCurrY());
            if (mScroller.isFinished()) {
                finishAnim();
            }
            mView.postInvalidate();
        } else {
            finishAnim();
            mView.postInvalidate();
        }
    }

    /**
     * 立即结束正在进行的动画
     */
    public void abortAnim() {
        if (!isRunning) {
            return;
        }
        mScroller.abortAnimation();
        // Jump to the final position first so the last frame drawn matches the finished state.
        setTouchPoint(mScroller.getFinalX(), mScroller.getFinalY());
        finishAnim();
        mView.postInvalidate();
    }

    protected void finishAnim() {
        isRunning = false;
        isMove = false;
        // A cancel, or a run with no direction, leaves the current bitmap where it is.
        if (!isCancel && mDirection != Direction.NONE) {
            changePage();
        }
        mDirection = Direction.NONE;
        isCancel = false;
    }

    public void draw(Canvas canvas) {
        // Moving frames are drawn while animating or during a drag the listener accepted;
        // otherwise the current page is drawn flat.
        if (isRunning || (isMove && !noNext && mDirection != Direction.NONE)) {
            drawMove(canvas);
        } else {
            drawStatic(canvas);
        }
    }

    protected void drawStatic(Canvas canvas) {
        canvas.drawBitmap(mCurBitmap, 0, 0, null);
    }

    /**
     * 翻页过程中的画面
     */
    protected abstract void drawMove(Canvas canvas);
}
