/*
 * Draws the reading page and turns it: a PageAnimation chosen from PageMode does the drawing and
 * motion, while a PageLoader paints text into the animation's bitmaps and moves between pages. The
 * animation needs the view size, so it is only built once onSizeChanged reports a nonzero size,
 * and a loader created earlier is prepared at that point. Touches are filtered here first: taps on
 * page buttons or the center area go to the TouchListener, and other taps and drags go to the
 * animation. The animation then calls back through the page-change listener to ask the loader for
 * the previous or next page.
 */
package com.aldalix.dasheng.view.read.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.view.read.animation.CoverPageAnim;
import com.aldalix.dasheng.view.read.animation.NonePageAnim;
import com.aldalix.dasheng.view.read.animation.PageAnimation;
import com.aldalix.dasheng.view.read.animation.ScrollPageAnim;
import com.aldalix.dasheng.view.read.animation.SimulationPageAnim;

/**
 * 阅读页的页面视图：画当前页，按 PageMode 选用翻页动画，处理触摸。
 * 点中间一块区域回调 center，点页面上的按钮回调对应方法，其余的点击和拖动交给翻页动画。
 */
public class PageView extends View {

    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * The down position, kept to tell a tap from a drag using the system touch slop.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    /**
     * Becomes true once the gesture passes the slop, and stays true until the next ACTION_DOWN.
     */
    private boolean isMove = false;
    /**
     * Decided on ACTION_DOWN by TouchListener.onTouch; when false, the rest of that gesture is
     * ignored.
     */
    private boolean canTouch = true;
    /**
     * Opaque white in ARGB until setBgColor runs; it is filled behind the animation in onDraw.
     */
    private int mBgColor = 0xFFFFFFFF;
    private PageMode mPageMode = PageMode.SIMULATION;
    /**
     * Spans the middle three fifths across and the middle third down; for example, 1080x1920 gives
     * x 216..864 and y 640..1280. It is null until the first onSizeChanged.
     */
    private RectF mCenterRect;

    private PageAnimation mPageAnim;
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;

    /**
     * Links the animation to the loader: hasPrev and hasNext first notify the TouchListener, then
     * ask the loader to move and return whether a page existed. peekNext only asks the loader,
     * without notifying.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            if (mTouchListener != null) {
                mTouchListener.prePage();
            }
            return mPageLoader.prev();
        }

        @Override
        public boolean hasNext() {
            if (mTouchListener != null) {
                mTouchListener.nextPage();
            }
            return mPageLoader.next();
        }

        @Override
        public void pageCancel() {
            if (mTouchListener != null) {
                mTouchListener.cancel();
            }
            mPageLoader.pageCancel();
        }

        @Override
        public boolean peekNext() {
            return mPageLoader.peekNext();
        }
    };

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 取得（第一次时创建）这本书的 PageLoader
     */
    public PageLoader getPageLoader(CollectBookBean collBook) {
        if (mPageLoader != null) {
            return mPageLoader;
        }
        mPageLoader = new PageLoader(this, collBook);
        if (mViewWidth != 0 && mViewHeight != 0) {
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        // The rect is rebuilt even for a zero size, so it is non-null whenever onSizeChanged has
        // run.
        mCenterRect = new RectF(w / 5f, h / 3f, w * 4 / 5f, h * 2 / 3f);
        // The animation and the loader are only set up for a nonzero size.
        if (w == 0 || h == 0) {
            return;
        }
        // Rebuilding the animation first means prepareDisplay runs with an animation already at
        // the new size.
        setPageMode(mPageMode);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    /**
     * 换翻页动画（两张页面位图随之重建，由 PageLoader 重画）
     */
    void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;
        // Before the view has a size only the mode is stored, and onSizeChanged applies it later.
        // NONE, the one mode not named in the switch, gets NonePageAnim.
        if (mViewWidth == 0 || mViewHeight == 0) {
            return;
        }
        switch (pageMode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SCROLL:
                mPageAnim = new ScrollPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            default:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
        }
    }

    void setBgColor(int color) {
        mBgColor = color;
    }

    Bitmap getNextBitmap() {
        // Null until the view has had a nonzero size.
        return mPageAnim == null ? null : mPageAnim.getNextBitmap();
    }

    /**
     * 重画当前页。isUpdate 为 false 表示位置变了：先结束动画，滚动模式回到页首。
     */
    void drawCurPage(boolean isUpdate) {
        // There is nothing to draw into until the view is sized.
        if (mPageAnim == null) {
            return;
        }
        if (!isUpdate) {
            mPageAnim.abortAnim();
            if (mPageAnim instanceof ScrollPageAnim) {
                ((ScrollPageAnim) mPageAnim).resetOffset();
            }
        }
        // The loader paints into the animation's background bitmap, then invalidate lets onDraw
        // show it.
        mPageLoader.drawCurPage(mPageAnim.getBgBitmap());
        invalidate();
    }

    /**
     * 代码翻到下一页（音量键），成功时返回 true
     */
    boolean autoNextPage() {
        return startPageAnim(PageAnimation.Direction.NEXT);
    }

    boolean autoPrevPage() {
        return startPageAnim(PageAnimation.Direction.PRE);
    }

    /**
     * Fakes a swipe from a bottom corner: for NEXT both points are (width, height), and for PRE
     * they are (0, height). For example, a 1080x1920 view starts NEXT at (1080, 1920). Any running
     * animation is ended first.
     */
    private boolean startPageAnim(PageAnimation.Direction direction) {
        if (mPageAnim == null) {
            return false;
        }
        mPageAnim.abortAnim();
        if (mPageAnim instanceof ScrollPageAnim) {
            // 滚动模式直接换到相邻一页
            boolean moved = direction == PageAnimation.Direction.NEXT ? mPageLoader.next() : mPageLoader.prev();
            // The scroll animation only advances when the loader actually moved.
            if (moved) {
                ((ScrollPageAnim) mPageAnim).showNextPage();
                invalidate();
            }
            return moved;
        }
        float x = direction == PageAnimation.Direction.NEXT ? mViewWidth : 0;
        float y = mViewHeight;
        mPageAnim.setStartPoint(x, y);
        mPageAnim.setTouchPoint(x, y);
        // Goes through the same listener as a touch, so the TouchListener hears prePage or
        // nextPage and the loader moves. False means no page lies that way, and no animation
        // starts.
        boolean hasPage = direction == PageAnimation.Direction.NEXT ? mPageAnimListener.hasNext() : mPageAnimListener.hasPrev();
        if (!hasPage) {
            return false;
        }
        mPageAnim.setDirection(direction);
        mPageAnim.startAnim();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fills the background first, so with no animation only this color shows.
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }
    }

    @Override
    public void computeScroll() {
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps getting the whole gesture, even before the
        // animation and loader exist.
        super.onTouchEvent(event);
        if (mPageAnim == null || mPageLoader == null) {
            return true;
        }
        // Coordinates are cut to whole pixels.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // 阅读页有菜单或弹窗开着时，这一下只用来关掉它们
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                if (canTouch) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                // The slop is checked only until the gesture first counts as a move, and moves
                // inside the slop are never passed on. After that, every move goes to the
                // animation.
                if (!isMove) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    isMove = Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop;
                }
                if (isMove) {
                    mPageAnim.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!canTouch) {
                    break;
                }
                // A tap that ends in UP is checked against page buttons, then against the center
                // area, and either one consumes it. Taps elsewhere reach the animation as a DOWN
                // and an UP with no MOVE; drags and CANCEL always go to the animation.
                if (!isMove && event.getAction() == MotionEvent.ACTION_UP) {
                    if (clickButton(mPageLoader.getButtonAt(x, y))) {
                        break;
                    }
                    if (mCenterRect.contains(x, y)) {
                        if (mTouchListener != null) {
                            mTouchListener.center();
                        }
                        break;
                    }
                }
                mPageAnim.onTouchEvent(event);
                break;
        }
        return true;
    }

    /**
     * Returns true when a button was hit and a listener exists, and the tap is then consumed. An
     * id the switch does not match is consumed with no callback. With no listener, button taps
     * fall through to the center check and the animation.
     */
    private boolean clickButton(int button) {
        if (button == PageLoader.BUTTON_NONE || mTouchListener == null) {
            return false;
        }
        switch (button) {
            case PageLoader.BUTTON_BUY:
                mTouchListener.button();
                break;
            case PageLoader.BUTTON_AUTO_BUY:
                mTouchListener.autoButton();
                break;
            case PageLoader.BUTTON_GUANZHU:
                mTouchListener.guanZhuButton();
                break;
            case PageLoader.BUTTON_SHANG:
                mTouchListener.shangButton();
                break;
            case PageLoader.BUTTON_ZAN:
                mTouchListener.zanButton();
                break;
        }
        return true;
    }

    /**
     * 阅读页对触摸的响应。onTouch 在按下时调用，返回 false 时这次触摸不翻页。
     */
    public interface TouchListener {
        boolean onTouch();

        /**
         * Called for a tap inside mCenterRect.
         */
        void center();

        /**
         * Called before the loader is asked for the previous page, whether or not one exists.
         */
        void prePage();

        void nextPage();

        /**
         * Called when the animation drops a turn, just before the loader's pageCancel.
         */
        void cancel();

        /**
         * 购买本章
         */
        void button();

        /**
         * 自动购买开关
         */
        void autoButton();

        /**
         * 关注公众号
         */
        void guanZhuButton();

        void zanButton();

        void shangButton();
    }
}
