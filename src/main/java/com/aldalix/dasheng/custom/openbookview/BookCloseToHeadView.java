/*
 * Plays a book-opening effect from a cover image. openBook copies the drawable into a full-window
 * overlay attached through the WindowManager. It swings that copy open about its left edge with
 * BookRotateAnimation, while a themed page behind it grows with BookScaleAnimation until it covers
 * the window. closeBook runs a second, reversed pair that shrinks the page and folds the cover
 * back onto a fixed 105x140dp rectangle at (24dp, 83dp), not onto this view. Both pairs report to
 * onAnimationEnd, which counts finished animations to flip isOpened and, after a close, empties
 * and detaches the overlay.
 */
package com.aldalix.dasheng.custom.openbookview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.app.glide.GlideImageView;
import com.app.utils.util.AppContext;
import com.app.utils.util.LogUtils;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.page.PageStyle;

/**
 * @desc　书籍开关动画
 */

public class BookCloseToHeadView extends GlideImageView implements Animation.AnimationListener {
    /**
     * Milliseconds for every open and close animation; all four use it, so each pair finishes
     * together.
     */
    public static final int ANIMATION_DURATION = 800;
    /**
     * Full-window overlay holding the page copy as child 0 and the cover copy as child 1; openBook
     * attaches it and onAnimationEnd detaches it once a close has finished.
     */
    private AbsoluteLayout animLayout;
    private BookScaleAnimation openScaleAnim;
    private BookRotateAnimation openRotateAnim;
    private BookScaleAnimation closeScaleAnim;
    private BookRotateAnimation closeRotateAnim;
    private ImageView coverImage;
    private ImageView backgroundImage;
    private PopupWindow popupWindow;
    /**
     * Growth factor for the pair being built: the larger of window width over view width and
     * window height over view height, so the scaled copy covers the whole window.
     */
    private float scale;
    private int[] location = new int[2];
    /**
     * Set only after both open animations have ended; cleared only after both close animations
     * have ended.
     */
    private boolean isOpened;
    private boolean animEnabled = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    Context context;

    /**
     * Every constructor chains here, so the window manager handle and the overlay exist before
     * openBook can run.
     */
    public BookCloseToHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initWindow();
    }

    public BookCloseToHeadView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BookCloseToHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    void initWindow() {
        animLayout = new AbsoluteLayout(getContext());
        popupWindow = new PopupWindow(animLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
    }

    /**
     * Builds the forward open pair from this view's current window position and size, so it needs
     * a laid-out view and runs again on each open. Example: a 270x360px view in a 1080x1920px
     * window gives scaleX 4.0 and scaleY 5.33, so scale is 5.33 and the grown copy overflows the
     * width rather than leaving a gap in height.
     */
    void prepareOpenAnimations() {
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
        openScaleAnim = new BookScaleAnimation(location[0], y, scale, false);

        openScaleAnim.setInterpolator(interpolator);
        openScaleAnim.setDuration(ANIMATION_DURATION);
        // Fill-after holds the copy at full size and fully turned once the animation ends, until
        // closeBook starts the close pair.
        openScaleAnim.setFillAfter(true);
        // Each animation reports its end here; onAnimationEnd counts two ends per open.
        openScaleAnim.setAnimationListener(this);
        // The cover turns from 0 to -180 degrees about the Y axis while scaling about the same
        // pivot as the page.
        openRotateAnim = new BookRotateAnimation(0, -180, location[0], y, scale, false);
        openRotateAnim.setInterpolator(interpolator);
        openRotateAnim.setDuration(ANIMATION_DURATION);
        openRotateAnim.setFillAfter(true);
        openRotateAnim.setAnimationListener(this);
    }

    private int animCount = 0;
    private boolean needsPrepare = true;
    private WindowManager windowManager;

    /**
     * 打开书籍
     */
    public void openBook() {
        // Returns when the book is already fully open; isOpened becomes true only after both open
        // animations end.
        if (isOpened) {
            return;
        }
        prepareOpenAnimations();
        // A failure to attach the overlay is printed and ignored; the copies are still built and
        // animated.
        try {
            windowManager.addView(animLayout, getDefaultWindowParams());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cover copy takes this view's drawable and scale type, so it starts out looking the
        // same as the view.
        coverImage = new ImageView(getContext());
        coverImage.setScaleType(getScaleType());
        coverImage.setImageDrawable(getDrawable());

        backgroundImage = new ImageView(getContext());
        backgroundImage.setScaleType(getScaleType());
        // The page behind the cover follows the reader's current settings: a fixed color in night
        // mode, the fangxing drawable for PageStyle.BG_3, otherwise the page style's own
        // background color.
        if (SettingManager.getInstance().isNightMode()) {
            backgroundImage.setBackground(null);
            backgroundImage.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.read_bg5));
        } else {
            PageStyle pageStyle = SettingManager.getInstance().getPageStyle();
            if (pageStyle == PageStyle.BG_3) {
                backgroundImage.setBackgroundColor(0);
                backgroundImage.setBackground(ContextCompat.getDrawable(AppContext.getInstance().getContext(), R.drawable.fangxing));
            } else {
                backgroundImage.setBackground(null);
                backgroundImage.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance().getContext(), pageStyle.getBgColor()));
            }
        }


        // subStatuHeight is how far the status bar exceeds 24dp. For example, if 24dp converts to
        // 72px, a 72px status bar gives 0 and a 96px one gives 24.
        int statusBarHeight = getStatusBarHeight();
        int subStatuHeight = statusBarHeight - ScreenUtils.dp2px(AppContext.getInstance().getContext(), 24);
        boolean hideBottomDaoHang = MainActivity.isHideBottomDaoHang(AppContext.getInstance().getContext());
        ViewGroup.LayoutParams lpSetting = getLayoutParams();

        // The copy params take width and height from this view's layout params; x is the view's
        // left in the window, and y is location[1] shifted for the system bars below.
        AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(getLayoutParams());
        param.x = location[0];
        // With the navigation bar hidden, half of getDaoHangHeight is subtracted; on Android P and
        // later half the status bar height is then added, on earlier versions subStatuHeight is
        // subtracted. For example, on P with location 500, navigation bar 126 and status bar 72, y
        // is 500 - 63 + 36 = 473.
        if (hideBottomDaoHang) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LogUtils.error("TAG=AnimOpen=hideBottom=true,param.y=" + (location[1] - getDaoHangHeight() / 2 + statusBarHeight));
                param.y = (location[1] - getDaoHangHeight() / 2 + statusBarHeight / 2);
            } else {
                LogUtils.error("TAG=AnimOpen=hideBottom=true,param.y=" + (location[1] - getDaoHangHeight() / 2 - subStatuHeight));
                param.y = (location[1] - getDaoHangHeight() / 2 - subStatuHeight);
            }


        } else {
            LogUtils.error("TAG=AnimOpen=hideBottom=false,param.y=" + (location[1] - subStatuHeight));
            param.y = (location[1] - subStatuHeight);
        }


        // The page is added first, so it is child 0 under the cover at child 1; closeBook relies
        // on this order through getChildAt.
        animLayout.addView(backgroundImage, param);
        animLayout.addView(coverImage, param);
        if (openScaleAnim.getMReverse()) {
            openScaleAnim.reverse();
        }
        if (openRotateAnim.getMReverse()) {
            openRotateAnim.reverse();
        }

        // Both animations start together with equal duration and interpolator, so they finish
        // together and onAnimationEnd sees two ends per open.
        backgroundImage.clearAnimation();
        backgroundImage.startAnimation(openScaleAnim);
        coverImage.clearAnimation();
        coverImage.startAnimation(openRotateAnim);
    }

    /**
     * Rounds to the nearest pixel: 105dp at density 2.75 is 288.75, and adding 0.5 then truncating
     * gives 289.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the close pair for a fixed 105x140dp rectangle with its left-top at (24dp, 83dp),
     * whatever this view's own position. For example, if these convert to 315x420px in a
     * 1080x1920px window, scaleX is 3.43 and scaleY is 4.57, so scale is 4.57. The pair is created
     * unreversed and closeBook flips it.
     */
    void prepareCloseAnimations() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        int width = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 105);//这个是view的大小
        int height = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 140);

        float x = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 24);
        float y = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 83);

        float scaleX = (float) MainActivity.getWindowWidth() / width;
        float scaleY = (float) MainActivity.getWindowHeight() / height;
        if (scaleX > scaleY) {
            scale = scaleX;
        } else {
            scale = scaleY;
        }
        closeScaleAnim = new BookScaleAnimation(x, y, scale, false);
        closeScaleAnim.setInterpolator(interpolator);
        closeScaleAnim.setDuration(ANIMATION_DURATION);
        closeScaleAnim.setFillAfter(true);
        closeScaleAnim.setAnimationListener(this);
        closeRotateAnim = new BookRotateAnimation(0, -180, x, y, scale, false);
        closeRotateAnim.setInterpolator(interpolator);
        closeRotateAnim.setDuration(ANIMATION_DURATION);
        closeRotateAnim.setFillAfter(true);
        closeRotateAnim.setAnimationListener(this);
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, looked up by resource name.
     */
    private int getStatusBarHeight() {
        int result = 0;
        Resources resources = context.getResources();
        int identifier = resources.getIdentifier("status_bar_height", "dimen",
                "android");
        result = resources.getDimensionPixelSize(identifier);
        return result;
    }

    /**
     * Returns the platform's navigation_bar_height in pixels, looked up by resource name.
     */
    public int getDaoHangHeight() {
        int dimensionPixelSize = 0;
        // Only a device that defines config_showNavigationBar as true gets the navigation bar
        // height; otherwise it is 0.
        int resourceId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0 && context.getResources().getBoolean(resourceId)) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            LogUtils.error("高度：" + id);
            LogUtils.error("高度：" + context.getResources().getDimensionPixelSize(id));
            dimensionPixelSize = context.getResources().getDimensionPixelSize(id);
        }
        return dimensionPixelSize;
    }

    /**
     * 关闭书籍动画
     */
    public void closeBook() {
        // Closing needs an open that has fully finished, and until a close finishes the overlay
        // still holds both copies read back below.
        if (!isOpened) {
            return;
        }
        // needsPrepare is cleared on the first close, so the close pair is built once and reused
        // by every later close.
        if (needsPrepare) {
            needsPrepare = false;
            prepareCloseAnimations();
        }

        // Reversed, applyTransformation scales from the target back to 1.
        if (closeScaleAnim != null)
            closeScaleAnim.setmReverse(true);

        if (closeRotateAnim != null)
            closeRotateAnim.setmReverse(true);

        // width is 24dp in pixels. It serves both as the copies' left edge and as the baseline
        // that subStatuHeight measures the status bar against, as in openBook.
        int width = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 24);
        float y = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 83);
        int statusBarHeight = getStatusBarHeight();
        int subStatuHeight = statusBarHeight - width;

        //1.重新设置父布局的大小和位置
        boolean hideBottomDaoHang = MainActivity.isHideBottomDaoHang(AppContext.getInstance().getContext());
        AbsoluteLayout.LayoutParams param = new AbsoluteLayout.LayoutParams(getLayoutParams());
        param.x = width;

        // y starts from the fixed 83dp top instead of the view's location, then takes the same
        // three navigation-bar and version cases as in openBook.
        if (hideBottomDaoHang) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                LogUtils.error("TAG=AnimClose=hideBottom=true,param.y=" + ((int) y - getDaoHangHeight() / 2 + statusBarHeight));
                param.y = (int) (y - getDaoHangHeight() / 2 + statusBarHeight);
            } else {
                LogUtils.error("TAG=AnimClose=hideBottom=true,param.y=" + ((int) y - getDaoHangHeight() / 2 - subStatuHeight));
                param.y = (int) (y - getDaoHangHeight() / 2 - subStatuHeight);
            }
        } else {
            LogUtils.error("TAG=AnimClose=hideBottom=false,param.y=" + ((int) y - subStatuHeight));
            param.y = ((int) y - subStatuHeight);
        }


        // The fixed 105x140dp size used by the close animations.
        param.width = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 105);
        param.height = ScreenUtils.dp2px(AppContext.getInstance().getContext(), 140);
        // Child 0 is the page copy added first in openBook; its theme is read again from the
        // current settings before it animates back.
        ImageView backgroundImage = (ImageView) animLayout
                .getChildAt(0);
        if (SettingManager.getInstance().isNightMode()) {
            backgroundImage.setBackground(null);
            backgroundImage.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance().getContext(), R.color.read_bg5));
        } else {
            PageStyle pageStyle = SettingManager.getInstance().getPageStyle();
            if (pageStyle == PageStyle.BG_3) {
                backgroundImage.setBackgroundColor(0);
                backgroundImage.setBackground(ContextCompat.getDrawable(AppContext.getInstance().getContext(), R.drawable.fangxing));
            } else {
                backgroundImage.setBackground(null);
                backgroundImage.setBackgroundColor(ContextCompat.getColor(AppContext.getInstance().getContext(), pageStyle.getBgColor()));
            }
        }
        // Both copies move to the fixed rectangle, the size the close scale factor was computed
        // from, before the reversed animations start.
        animLayout.getChildAt(0).setLayoutParams(param);
        animLayout.getChildAt(1).setLayoutParams(param);
        // this.backgroundImage was set in openBook to the view added as child 0. The reversed pair
        // starts at full size and -180 degrees and returns to scale 1 and 0 degrees.
        this.backgroundImage.clearAnimation();
        this.backgroundImage.startAnimation(closeScaleAnim);
        coverImage.clearAnimation();
        coverImage.startAnimation(closeRotateAnim);
    }

    /**
     * Overlay window spec: full width and height, an application panel type, the fullscreen flag
     * and RGBA_8888 pixels, which carry alpha. On Android P and later the window may also lay out
     * into short-edge display cutouts.
     */
    private WindowManager.LayoutParams getDefaultWindowParams() {
        WindowManager.LayoutParams p = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            p.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        return p;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Counts animation ends across the two copies. While not open, each end adds one and the
     * second sets isOpened. While open, each end subtracts one, and at 0 the overlay is emptied
     * and detached, ready for the next openBook. Example: open goes 0, 1, 2 and sets isOpened;
     * close goes 2, 1, 0 and clears it.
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
                animLayout.removeAllViews();
                windowManager.removeView(animLayout);
            }
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
