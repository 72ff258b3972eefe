/*
 * ViewPager that reports the start and end of each touch to an optional listener before normal
 * dispatch, without consuming or changing any event.
 */
package com.aldalix.dasheng.custom.storyViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
    /**
     * Optional; while it is null, no callbacks are made.
     */
    private TouchEventListener touchListener;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared without masking, so only the primary down and up match; cancel and
        // extra-pointer actions are not reported.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnViewPagerTouchEventListener(TouchEventListener listener) {
        this.touchListener = listener;
    }

    public interface TouchEventListener {
        void onTouchDown();
        void onTouchUp();
    }

}
