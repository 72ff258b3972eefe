/*
 * Plays the same open effect as BookCloseToHeadView but closes back onto this view. openBook
 * copies the image, plus a page backed by the fangxing drawable, into a full-window overlay at the
 * view's window position and starts a fresh rotate and scale pair. closeBook flips that same pair
 * to reverse and restarts it, and a tap on the overlay triggers the close once opening has
 * finished. onAnimationEnd counts the two ends per run to set or clear isOpened and, after a
 * close, drops the pair and detaches the overlay.
 */
package com.aldalix.dasheng.custom.openbookview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.main.activity.MainActivity;

public class BookView extends ImageView implements Animation.AnimationListener {
    public static final int ANIMATION_DURATION = 800;
    private float scale;
    private int[] location = new int[2];
    private ImageView contentImage;
    private ImageView backgroundImage;
    private BookScaleAnimation scaleAnim;
    private BookRotateAnimation rotateAnim;
    private AbsoluteLayout animLayout;
    private PopupWindow popupWindow;
    private boolean animReady = true;
    private boolean isOpened;//书籍翻页是否打开


    /**
     * All constructors chain here, creating the window manager handle and the overlay once per
     * view.
     */
    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initWindow();
    }

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void initWindow() {
        animLayout = new AbsoluteLayout(getContext());
        popupWindow = new PopupWindow(animLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, false);

    }

    /**
     * Reads the view's window position and size, so it needs a laid-out view; scale is the larger
     * window-to-view ratio, so the grown copy covers the window. The copies are later placed at
     * this same raw location with no bar adjustment, so placement and pivot use one point.
     */
    void prepareAnimations() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        getLocationInWindow(location);
        int width = getWidth();
        int height = getHeight();

        int x = location[0];
        int y = location[1];
        float scaleX = (float) MainActivity.getWindowWidth() / getWidth();
        float scaleY = (float) MainActivity.getWindowHeight() / getHeight();
        if (scaleX > scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        scaleAnim = new BookScaleAnimation(location[0], location[1], scale, false);

        scaleAnim.setInterpolator(interpolator);
        scaleAnim.setDuration(ANIMATION_DURATION);
        scaleAnim.setFillAfter(true);
        scaleAnim.setAnimationListener(this);
        rotateAnim = new BookRotateAnimation(0, -180, location[0], location[1], scale, false);
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setDuration(ANIMATION_DURATION);
        rotateAnim.setFillAfter(true);
        rotateAnim.setAnimationListener(this);
    }

    private int animCount = 0;
    private WindowManager windowManager;

    /**
     * 打开书籍
     */
    public void openBook() {
        // Returns once fully open; the pair is rebuilt on every open because a finished close sets
        // both fields to null.
        if (isOpened) {
            return;
        }
        prepareAnimations();
        getDefaultWindowParams();
        //添加布局,并且设置大小充满窗口;
        windowManager.addView(animLayout, getDefaultWindowParams());

        contentImage = new ImageView(getContext());
        contentImage.setScaleType(getScaleType());
        contentImage.setImageDrawable(getDrawable());

        backgroundImage = new ImageView(getContext());
        backgroundImage.setScaleType(getScaleType());
        backgroundImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.fangxing));
        // The copies take width and height from this view's layout params; the page is child 0,
        // below the cover.
        AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(getLayoutParams());
        param.x = location[0];
        param.y = location[1];
        animLayout.addView(backgroundImage, param);
        animLayout.addView(contentImage, param);

        // A tap closes only when fully open and the pair is still running forward, so taps during
        // a close are ignored.
        animLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOpened && !scaleAnim.getMReverse()) {
                    closeBook();
                }
            }
        });
        if (scaleAnim.getMReverse()) {
            scaleAnim.reverse();
        }
        if (rotateAnim.getMReverse()) {
            rotateAnim.reverse();
        }

        backgroundImage.clearAnimation();
        backgroundImage.startAnimation(scaleAnim);
        contentImage.clearAnimation();
        contentImage.startAnimation(rotateAnim);
    }

    /**
     * 关闭书籍
     */
    public void closeBook() {
        // Flipping the open pair makes the page shrink from full size to 1 and the cover turn back
        // from -180 to 0 degrees about the same pivots, so the copies end over this view.
        if (!scaleAnim.getMReverse()) {
            scaleAnim.reverse();
        }
        if (!rotateAnim.getMReverse()) {
            rotateAnim.reverse();
        }

        // Both are restarted together, so onAnimationEnd counts animCount down from 2.
        backgroundImage.clearAnimation();
        backgroundImage.startAnimation(scaleAnim);
        contentImage.clearAnimation();
        contentImage.startAnimation(rotateAnim);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Full-window application panel with the fullscreen flag and RGBA_8888 pixels; no cutout mode
     * is set here.
     */
    private WindowManager.LayoutParams getDefaultWindowParams() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.RGBA_8888);
        return p;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * While not open, each end adds one and the second sets isOpened. While open, each end
     * subtracts one, and at 0 the pair is discarded and the overlay emptied and detached, so the
     * next openBook starts from scratch.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (!isOpened) {
            animCount++;
            if (animCount >= 2) {
                isOpened = true;
            }
        } else {
            animCount--;
            if (animCount <= 0) {
                isOpened = false;
                if (scaleAnim != null) {
                    scaleAnim = null;
                }
                if (rotateAnim != null) {
                    rotateAnim = null;
                }
                animLayout.removeAllViews();
                windowManager.removeView(animLayout);
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
