/*
 * Reads the status and navigation bar heights from the platform's own dimension resources. The
 * navigation bar reports 0 unless the default display shows one, judged by comparing the full
 * screen size with the usable size.
 */
package com.aldalix.dasheng.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.aldalix.dasheng.AppApplication;

/**
 * Heights of the system bars, in pixels.
 */
public class ScreenUtil {

    public static int getStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    /**
     * 0 on a device without an on-screen navigation bar.
     */
    public static int getNavigationBarHeight() {
        if (!hasNavigationBar()) {
            return 0;
        }
        return systemDimen("navigation_bar_height");
    }

    private static int systemDimen(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        // An id of 0 means the platform has no such resource, so the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * A navigation bar takes part of the real screen away from the app's display area.
     */
    private static boolean hasNavigationBar() {
        // getRealMetrics exists only from API 17, so older devices count as having no bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        WindowManager windowManager = (WindowManager) AppApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        // A real height of 1920 against a usable 1794 means 126 pixels are taken, so a bar is
        // present; width is checked for a side bar.
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }
}
