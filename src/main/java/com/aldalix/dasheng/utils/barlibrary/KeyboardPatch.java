/*
 * Adds bottom padding equal to the soft keyboard's height to a window's content view, and reports
 * keyboard show and hide to a listener. Constructors record the content view's starting padding
 * and the status, navigation and action bar heights from StatusBarHelper. enable sets the soft
 * input mode and registers a global layout listener on the decor view; disable sets a mode and
 * removes that listener. On each layout pass the listener subtracts the visible frame's bottom
 * from the content view height, picks padding from BarParams flags, and acts only when the result
 * differs from the last one. Only the Window constructor sets childView, and that choice selects
 * which padding path runs.
 */
package com.aldalix.dasheng.utils.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class KeyboardPatch {

    private Activity activity;
    private Window window;
    private View decorView;
    private View contentView;
    private View childView;
    /**
     * Starting padding of contentView; the childView path adds the keyboard height to
     * paddingBottom and keeps the other three sides as recorded here.
     */
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int statusBarHeight;
    private int navigationBarHeight;
    private int actionBarHeight;
    private boolean navigationAtBottom;
    /**
     * Height last acted on, starting at 0; padding and listener calls happen only when a newly
     * computed height differs from it.
     */
    private int lastKeyboardHeight;
    private BarParams barParams;

    /**
     * Pads the first child of the activity's content frame; if that frame has no child,
     * getChildAt(0) gives null and the main constructor falls back to the content frame itself.
     */
    private KeyboardPatch(Activity activity) {
        this(activity, ((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0));
    }

    private KeyboardPatch(Activity activity, View contentView) {
        this(activity, null, "", contentView);
    }

    /**
     * For a dialog, pads the dialog window's own content frame rather than a child of it.
     */
    private KeyboardPatch(Activity activity, Dialog dialog, String tag) {
        this(activity, dialog, tag, dialog.getWindow().findViewById(android.R.id.content));
    }

    private KeyboardPatch(Activity activity, Dialog dialog, String tag, View contentView) {
        this.activity = activity;
        this.window = dialog != null ? dialog.getWindow() : activity.getWindow();
        this.decorView = window.getDecorView();
        this.contentView = contentView == null ? window.getDecorView().findViewById(android.R.id.content) : contentView;
        // Looks up bar params by activity, dialog and tag when a dialog is given, by activity
        // alone otherwise. A null result throws IllegalArgumentException, with a message asking
        // for ImmersionBar to be set up first.
        this.barParams = dialog != null ? ImmersionBar.with(activity, dialog, tag).getBarParams() : ImmersionBar.with(activity).getBarParams();
        // The original padding and bar heights are recorded here as in the Window constructor.
        if (barParams == null) {
            throw new IllegalArgumentException("先使用ImmersionBar初始化");
        }
        this.paddingLeft = this.contentView.getPaddingLeft();
        this.paddingTop = this.contentView.getPaddingTop();
        this.paddingRight = this.contentView.getPaddingRight();
        this.paddingBottom = this.contentView.getPaddingBottom();
        StatusBarHelper statusBarHelper = new StatusBarHelper(this.activity);
        this.statusBarHeight = statusBarHelper.getStatusBarHeight();
        this.navigationBarHeight = statusBarHelper.getNavigationBarHeight();
        this.actionBarHeight = statusBarHelper.getActionBarHeight();
        this.navigationAtBottom = statusBarHelper.isNavigationAtBottom();
    }


    /**
     * Leaves barParams unset, so the caller must supply it through setBarParams before enable lets
     * the layout listener run. The padded view is the content frame's first child when present,
     * else the frame.
     */
    private KeyboardPatch(Activity activity, Window window) {
        this.activity = activity;
        this.window = window;
        this.decorView = this.window.getDecorView();
        FrameLayout parent = this.decorView.findViewById(android.R.id.content);
        this.childView = parent.getChildAt(0);

        this.contentView = childView != null ? childView : parent;

        this.paddingLeft = contentView.getPaddingLeft();
        this.paddingTop = contentView.getPaddingTop();
        this.paddingRight = contentView.getPaddingRight();
        this.paddingBottom = contentView.getPaddingBottom();
        StatusBarHelper statusBarHelper = new StatusBarHelper(this.activity);
        this.statusBarHeight = statusBarHelper.getStatusBarHeight();
        this.navigationBarHeight = statusBarHelper.getNavigationBarHeight();
        this.actionBarHeight = statusBarHelper.getActionBarHeight();
        this.navigationAtBottom = statusBarHelper.isNavigationAtBottom();
    }

    public static KeyboardPatch patch(Activity activity) {
        return new KeyboardPatch(activity);
    }

    public static KeyboardPatch patch(Activity activity, View contentView) {
        return new KeyboardPatch(activity, contentView);
    }

    public static KeyboardPatch patch(Activity activity, Dialog dialog, String tag) {
        return new KeyboardPatch(activity, dialog, tag);
    }

    public static KeyboardPatch patch(Activity activity, Dialog dialog, String tag, View contentView) {
        return new KeyboardPatch(activity, dialog, tag, contentView);
    }

    /**
     * Factory for the Window constructor; pair it with setBarParams before calling enable.
     */
    protected static KeyboardPatch create(Activity activity, Window window) {
        return new KeyboardPatch(activity, window);
    }

    protected void setBarParams(BarParams barParams) {
        this.barParams = barParams;
    }

    public void enable() {
        this.enable(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Below KitKat (API 19) does nothing: neither the input mode nor the listener is set.
     */
    public void enable(int softInputMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    public void disable() {
        disable(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Removes the same listener instance enable added and replaces the input mode with the one
     * passed here.
     */
    public void disable(int softInputMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setSoftInputMode(softInputMode);
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Does no measuring or padding at all unless StatusBarHelper reported the navigation
            // bar at the bottom.
            if (!navigationAtBottom) {
                return;
            }
            Rect r = new Rect();
            decorView.getWindowVisibleDisplayFrame(r);
            // Keyboard-listen mode only reports and never pads, nor does it update
            // lastKeyboardHeight, so the listener fires on every layout pass. Example: height
            // 2000, r.bottom 1200, nav 100 gives 2000-1200-100=700, and 700>100 reports popped up.
            if (barParams.keyboardEnabled) {
                int keyboardHeight = contentView.getHeight() - r.bottom - navigationBarHeight;
                if (barParams.keyboardListener != null) {
                    barParams.keyboardListener.onKeyboardChange(keyboardHeight > navigationBarHeight, keyboardHeight);
                }
                return;
            }
            if (childView != null) {
                int softInputHeight;
                if (barParams.fitsNavigation) {
                    // The fits flags add back the bar space the view sits below. Example with
                    // fitsKeyboard: height 1900, status bar 60 and r.bottom 1200 give
                    // 1900+60-1200=760.
                    softInputHeight = contentView.getHeight() + statusBarHeight + actionBarHeight - r.bottom;
                } else if (barParams.fitsKeyboard) {
                    softInputHeight = contentView.getHeight() + statusBarHeight - r.bottom;
                } else {
                    softInputHeight = contentView.getHeight() - r.bottom;
                }
                int keyboardHeight = softInputHeight;
                // In full screen the reported height leaves out the navigation bar. Continuing the
                // example with nav 100: 760-100=660.
                if (barParams.fullScreen) {
                    keyboardHeight = softInputHeight - navigationBarHeight;
                }
                // In full screen with the keyboard hidden, the measured gap is just the navigation
                // bar, so it is zeroed and no bottom padding is added for it.
                if (barParams.fullScreen && softInputHeight == navigationBarHeight) {
                    softInputHeight = softInputHeight - navigationBarHeight;
                }
                if (keyboardHeight != lastKeyboardHeight) {
                    // Bottom padding is the gap plus the starting bottom padding; the listener
                    // gets keyboardHeight, which may be smaller than the padding.
                    contentView.setPadding(paddingLeft, paddingTop, paddingRight, softInputHeight + paddingBottom);
                    lastKeyboardHeight = keyboardHeight;

                    if (barParams.keyboardListener != null) {
                        barParams.keyboardListener.onKeyboardChange(keyboardHeight > navigationBarHeight, keyboardHeight);
                    }
                }
            } else {
                // The fallback path measures the raw gap. Example: height 2000 and r.bottom 1200
                // give 800.
                int keyboardHeight = contentView.getHeight() - r.bottom;
                int softInputHeight;
                if (barParams.autoDarkFont && barParams.autoNavigationBarDarkFont) {
                    // On exactly KitKat, or when RomUtils.isEMUI3_1() is true, the navigation bar
                    // is always subtracted from the reported height; elsewhere it is subtracted
                    // only in full screen.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || RomUtils.isEMUI3_1()) {
                        softInputHeight = keyboardHeight - navigationBarHeight;
                    } else {
                        if (!barParams.fullScreen) {
                            softInputHeight = keyboardHeight;
                        } else {
                            softInputHeight = keyboardHeight - navigationBarHeight;
                        }
                    }
                    // Zeroes the padding when, in full screen, the only gap is the navigation bar.
                    if (barParams.fullScreen && keyboardHeight == navigationBarHeight) {
                        keyboardHeight = keyboardHeight - navigationBarHeight;
                    }
                } else {
                    softInputHeight = keyboardHeight;
                }
                // Change detection and reporting use softInputHeight, while padding uses
                // keyboardHeight. The starting padding is discarded here: left and right become 0,
                // and top comes from the fits flags.
                if (softInputHeight != lastKeyboardHeight) {
                    if (barParams.fitsNavigation) {
                        contentView.setPadding(0, statusBarHeight + actionBarHeight, 0, keyboardHeight);
                    } else if (barParams.fitsKeyboard) {
                        contentView.setPadding(0, statusBarHeight, 0, keyboardHeight);
                    } else {
                        contentView.setPadding(0, 0, 0, keyboardHeight);
                    }
                    lastKeyboardHeight = softInputHeight;
                    if (barParams.keyboardListener != null) {
                        barParams.keyboardListener.onKeyboardChange(softInputHeight > navigationBarHeight, softInputHeight);
                    }
                }
            }
        }
    };
}
