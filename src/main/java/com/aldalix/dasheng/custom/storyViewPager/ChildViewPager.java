/*
 * Nested ViewPager that keeps horizontal drags for itself and hands vertical drags back to its
 * parent, so it can sit inside a vertically scrolling container.
 */
package com.aldalix.dasheng.custom.storyViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    double downY=0;
    double downX=0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX=ev.getX();
                downY=ev.getY();
                // Blocks parent interception from the start of the gesture until the drag
                // direction is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                double deltaX = ev.getX() - downX;
                double deltaY = ev.getY() - downY;
                // Compares total travel since the down event; a tie counts as vertical.
                if (Math.abs(deltaX) > Math.abs(deltaY)) { // 事件向ViewPager传递
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {// 事件向上传递
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false stops this pager from handling the rest of this move and
                    // leaves the vertical scroll to the parent.
                    return false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);

    }
}
