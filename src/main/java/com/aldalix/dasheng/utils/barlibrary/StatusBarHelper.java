/*
 * Captures an activity's status bar, navigation bar and action bar sizes, and where the navigation
 * bar sits. All of these are computed in the constructor from the current orientation and screen,
 * so the stored values do not follow later configuration changes.
 */
package com.aldalix.dasheng.utils.barlibrary;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

/**
 * Bar sizes of an activity's screen, in pixels, read once when made.
 */
public class StatusBarHelper {

    private final int statusBarHeight;
    private final int navigationBarHeight;
    private final int actionBarHeight;
    /**
     * True when the navigation bar runs along the bottom rather than a side.
     */
    private final boolean navigationAtBottom;

    public StatusBarHelper(Activity activity) {
        Resources resources = activity.getResources();
        boolean portrait = resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        statusBarHeight = systemDimen(resources, "status_bar_height");
        // The height resource is chosen by orientation; the value is 0 when the display shows no
        // bar or the resource is missing.
        navigationBarHeight = hasNavigationBar(activity)
                ? systemDimen(resources, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape")
                : 0;
        TypedValue value = new TypedValue();
        // The theme's actionBarSize is a dimension value that complexToDimensionPixelSize converts
        // to pixels for this display; the height is 0 if the theme does not define it.
        actionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)
                ? TypedValue.complexToDimensionPixelSize(value.data, resources.getDisplayMetrics())
                : 0;
        // Phones move the bar to the side in landscape; tablets (600dp and wider) keep it at the
        // bottom.
        navigationAtBottom = portrait || resources.getConfiguration().smallestScreenWidthDp >= 600;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * 0 when the device shows no navigation bar.
     */
    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public boolean isNavigationAtBottom() {
        return navigationAtBottom;
    }

    private static int systemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static boolean hasNavigationBar(Activity activity) {
        // getRealMetrics needs API 17, so earlier versions count as having no bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return false;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        display.getMetrics(shown);
        // A bar exists when the full display is larger than the area given to apps in either
        // direction.
        return real.heightPixels > shown.heightPixels || real.widthPixels > shown.widthPixels;
    }
}
