/*
 * A ViewPager that decides, gesture by gesture, whether its parent may intercept touches, and that
 * can refuse to page. On a down event, a touch within 50 px of the left edge leaves the parent
 * free to intercept, and any other touch blocks it. The first clear move then fixes the gesture as
 * horizontal, which keeps the parent out, or vertical, which hands it back. While slideLocked is
 * set, the pager's own onTouchEvent returns false.
 */
package com.aldalix.dasheng.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PairViewPager extends ViewPager {
    /**
     * Position of the last ACTION_DOWN, used as the origin for the direction test.
     */
    private float downX, downY;
    private int swipeState;
    private static final int stateIdle = 0;
    private static final int stateHorizontal = 1;
    private static final int stateVertical = 2;
    private boolean slideLocked;

    public PairViewPager(Context context) {
        super(context);
        swipeState = stateIdle;
    }

    public PairViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeState = stateIdle;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //保存当前的点击位置
                downX = ev.getX();
                downY = ev.getY();
                swipeState = stateIdle;
                if (downX < 50)//如果点在左边范围内
                    getParent().requestDisallowInterceptTouchEvent(false);  //允许父控件拦截
                else
                    getParent().requestDisallowInterceptTouchEvent(true);
                break;
            // The direction is decided only while idle, once the finger moves over 30 px
            // horizontally or over 10 px vertically; it then holds for the rest of the gesture.
            case MotionEvent.ACTION_MOVE:

                //idle状态下横向移动超过30px，或纵向移动超过10px，则判断移动方向
                if (swipeState == stateIdle && (Math.abs(ev.getX() - downX) > 30 || Math.abs(ev.getY() - downY) > 10)) {
                    //判断为横向还是纵向移动
                    if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
                        swipeState = stateHorizontal;
                    else
                        swipeState = stateVertical;

                    if (swipeState == stateVertical)
                        getParent().requestDisallowInterceptTouchEvent(false);  //允许父控件拦截
                    else if (swipeState == stateHorizontal)
                        getParent().requestDisallowInterceptTouchEvent(true);   //禁止父控件拦截
                }
                break;
            // Cancel resets to idle and gives interception back to the parent. ACTION_UP is not
            // handled here, and the next down resets the state anyway.
            case MotionEvent.ACTION_CANCEL:
                swipeState = stateIdle;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Always forwards to ViewPager's dispatch, so the code above only steers the parent and
        // never consumes an event itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, the pager does not handle the touch itself, but dispatchTouchEvent above
        // still runs its parent logic.
        if (slideLocked)
            return false;
        return super.onTouchEvent(ev);
    }

    /**
     * Passing true sets slideLocked, which stops paging; false allows it again.
     */
    public void setIsSlide(boolean isSlide) {
        slideLocked = isSlide;
    }
}
