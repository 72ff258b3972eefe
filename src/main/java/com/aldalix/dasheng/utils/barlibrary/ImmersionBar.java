package com.aldalix.dasheng.utils.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Status bar colour, status bar icon shade and keyboard handling of a window, after the API of
 * gyf's barlibrary 2.x (only the calls this app makes). with() gives one instance per activity,
 * per fragment and per dialog tag, kept until destroy(); the setters collect BarParams and init()
 * applies them to the window. Destroying an activity's instance also drops those of its
 * fragments and dialogs.
 */
public class ImmersionBar {

    private static final String STATUS_BAR_VIEW_TAG = "immersion_status_bar_view";
    private static final Map<String, ImmersionBar> BARS = new HashMap<>();

    private final Activity activity;
    private final Window window;
    private final String key;
    private final boolean forActivity;
    private final BarParams barParams = new BarParams();
    private boolean navigationBarWithKitkat = true;

    private ImmersionBar(Activity activity, Window window, String key, boolean forActivity) {
        this.activity = activity;
        this.window = window;
        this.key = key;
        this.forActivity = forActivity;
    }

    public static ImmersionBar with(Activity activity) {
        return obtain(activity, activity.getWindow(), activity.toString(), true);
    }

    /**
     * The fragment must be attached; it works on its activity's window.
     */
    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment尚未附着到Activity");
        }
        return obtain(activity, activity.getWindow(), activity.toString() + fragment.toString(), false);
    }

    /**
     * Works on the dialog's window; tag tells the dialogs of one activity apart.
     */
    public static ImmersionBar with(Activity activity, Dialog dialog, String tag) {
        return obtain(activity, dialog.getWindow(), activity.toString() + tag, false);
    }

    private static ImmersionBar obtain(Activity activity, Window window, String key, boolean forActivity) {
        ImmersionBar bar = BARS.get(key);
        if (bar == null) {
            bar = new ImmersionBar(activity, window, key, forActivity);
            BARS.put(key, bar);
        }
        return bar;
    }

    /**
     * Dark status bar icons need API 23.
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        return statusBarColorInt(ContextCompat.getColor(activity, statusBarColor));
    }

    public ImmersionBar statusBarColorInt(@ColorInt int statusBarColor) {
        barParams.statusBarColor = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Where dark icons cannot be shown, asking for them darkens the bar colour towards black by
     * statusAlpha instead, so the light icons stay readable on a light colour.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, @FloatRange(from = 0f, to = 1f) float statusAlpha) {
        barParams.darkStatusBarFont = isDarkFont;
        barParams.statusBarAlphaFloat = isDarkFont && !isSupportStatusBarDarkFont() ? statusAlpha : 0f;
        return this;
    }

    /**
     * On Android 4.4 only: whether the navigation bar is made translucent too. Default true.
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean navigationBarWithKitkatEnable) {
        navigationBarWithKitkat = navigationBarWithKitkatEnable;
        return this;
    }

    /**
     * Sets up the keyboard patch on init(): the window resizes for the soft keyboard and keyboard
     * changes reach BarParams.keyboardListener.
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        barParams.keyboardEnabled = enable;
        return this;
    }

    public BarParams getBarParams() {
        return barParams;
    }

    /**
     * Applies the collected settings to the window. May be called again after more setters.
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(shownStatusBarColor());
            if (isSupportStatusBarDarkFont()) {
                View decorView = window.getDecorView();
                int flags = decorView.getSystemUiVisibility();
                if (barParams.darkStatusBarFont) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(flags);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            initKitKat();
        }
        applyKeyboardPatch();
    }

    /**
     * Android 4.4 cannot colour the status bar: it is made translucent with a coloured view of
     * its height laid under it, and the content keeps clear of the bars.
     */
    private void initKitKat() {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (navigationBarWithKitkat) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    new StatusBarHelper(activity).getStatusBarHeight());
            params.gravity = Gravity.TOP;
            decorView.addView(statusBarView, params);
        }
        statusBarView.setBackgroundColor(shownStatusBarColor());
        barParams.statusBarView = statusBarView;
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
        }
    }

    private int shownStatusBarColor() {
        return ColorUtils.blendARGB(barParams.statusBarColor, Color.BLACK, barParams.statusBarAlphaFloat);
    }

    private void applyKeyboardPatch() {
        if (barParams.keyboardEnabled) {
            if (barParams.keyboardPatch == null) {
                barParams.keyboardPatch = KeyboardPatch.create(activity, window);
                barParams.keyboardPatch.setBarParams(barParams);
                barParams.keyboardPatch.enable(barParams.softInputMode);
            }
        } else if (barParams.keyboardPatch != null) {
            barParams.keyboardPatch.disable();
            barParams.keyboardPatch = null;
        }
    }

    /**
     * Stops the keyboard patch and forgets this instance; for an activity, its fragments' and
     * dialogs' instances as well.
     */
    public void destroy() {
        release();
        BARS.remove(key);
        if (forActivity) {
            Iterator<ImmersionBar> iterator = BARS.values().iterator();
            while (iterator.hasNext()) {
                ImmersionBar bar = iterator.next();
                if (bar.activity == activity) {
                    bar.release();
                    iterator.remove();
                }
            }
        }
    }

    private void release() {
        if (barParams.keyboardPatch != null) {
            barParams.keyboardPatch.disable();
            barParams.keyboardPatch = null;
        }
    }
}
