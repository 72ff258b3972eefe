/*
 * ViewPager that can page with vertical swipes when its vertical attribute is set. It swaps each
 * touch event's x and y, scaled to the view's size, before the horizontal paging logic sees the
 * event, and a transformer turns horizontal page offsets into vertical ones. It also records where
 * a vertical gesture starts and ends, so that after the gesture callers can ask whether it moved
 * toward the next page or sideways. Without the attribute it behaves like MyViewPager.
 */
package com.aldalix.dasheng.custom.storyViewPager;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;

public class HorizonVerticalViewPager extends MyViewPager {

    /**
     * Set only from layout attributes; the one-argument constructor leaves it false, so that form
     * never pages vertically.
     */
    private boolean vertical = false;

    double downY=0;
    double downX=0;
    double deltaX=0;
    double deltaY=0;

    float scrollDownX  = 0;
    float scrollUpX = 0;
    float scrollDownY  = 0;
    float scrollUpY = 0;

    /**
     * Set to false when the first move of a gesture records its start, and reset on release so the
     * next gesture records again.
     */
    boolean firstMove=true;

    public HorizonVerticalViewPager(Context context) {
        super(context);
        initTransformer();
    }

    public HorizonVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
        initTransformer();
    }

    public HorizonVerticalViewPager(Context context, AttributeSet attrs, int vertical) {
        super(context, attrs);
        initAttributes(attrs, vertical);
        initTransformer();
    }

    private void initTransformer() {
        // Uses reverse drawing order with the vertical transformer, and turns off the over-scroll
        // glow in this mode.
        if(vertical) {
            setPageTransformer(true, new VerticalPageTransformer());
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Reads the first attribute of the MyViewPager styleable, then recycles the array right
        // after.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.MyViewPager, defStyle, 0);
        vertical = array.getBoolean(0, false);
        System.out.println("isVertical=>"+vertical);
        array.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(vertical) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX=ev.getX();
                    downY=ev.getY();
                    deltaX=0;
                    deltaY=0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = Math.abs(ev.getX() - downX);
                    deltaY = Math.abs(ev.getY() - downY);
                    // Intercepts once vertical travel beats horizontal travel by more than 4
                    // pixels, which takes the gesture from the children.
                    if (deltaX + 4 < deltaY) { // 事件向ViewPager传递
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP: {
                    if (deltaX+4<deltaY){
                        firstMove=true;
                        return true;
                    }
                }
            }
            // Lets the parent decide on the rotated event, then rotates again; swapping and
            // rescaling twice restores the original coordinates, so the event handed on to
            // children is unchanged.
            boolean intercept = super.onInterceptTouchEvent(rotateEvent(ev));
            rotateEvent(ev);
            return intercept;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean getScrollIsNext(){
        LogUtils.error("TAG=getScrollIsNext=isScollDownX"+scrollDownX);
        LogUtils.error("TAG=getScrollIsNext=isScollUpX"+scrollUpX);
        LogUtils.error("TAG=getScrollIsNext=isScollDownY"+scrollDownY);
        LogUtils.error("TAG=getScrollIsNext=isScollUpY"+scrollUpY);
        // Down and up values are rotated x coordinates, that is, scaled raw y; on a 1080x1920
        // view, down at y 1500 and up at y 900 give 843.75 minus 506.25, about 337, which counts
        // as next.
        return scrollDownX-scrollUpX>200;
    }

    public boolean getScrollHeng(){
        // True when the release point lies further right, in raw x, than the start point.
        return scrollUpY>scrollDownY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(vertical) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP: {

                    float viewWidth = getWidth();
                    float viewHeight = getHeight();

                    // Stores the release point in rotated coordinates to match what the first move
                    // recorded.
                    scrollUpY  = (ev.getX() / viewWidth) * viewHeight;
                    scrollUpX =  (ev.getY() / viewHeight) * viewWidth;
                    firstMove=true;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (firstMove){
                        firstMove=false;

                        float viewWidth = getWidth();
                        float viewHeight = getHeight();

                        float x = ev.getY();
                        float y = ev.getX();

                        // Uses raw coordinates, because rotateEvent has not yet been applied at
                        // this point.
                        scrollDownY = (y / viewWidth) * viewHeight;
                        scrollDownX = (x / viewHeight) * viewWidth;

                    }

                }
            }
            // The event stays rotated after this call.
            return super.onTouchEvent(rotateEvent(ev));
        }
        return super.onTouchEvent(ev);
    }

    // Swaps the event's x and y, scaled to the view's size
    private MotionEvent rotateEvent(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float x = ev.getY();
        float y = ev.getX();

        // Example: on a 1080x1920 view, a touch at (540, 480) becomes (270, 960).
        float newX = (x / height) * width;
        float newY = (y / width) * height;


        // Changes the event in place, so the returned object is the caller's own event.
        ev.setLocation(newX, newY);

        return ev;
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // Pages more than one position away are hidden.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                // Cancels the pager's horizontal slide and moves the page by its height instead,
                // so position -1 sits one page above and 1 one page below.
                view.setTranslationX(view.getWidth() * -position);
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                view.setAlpha(0);
            }
        }
    }
}
