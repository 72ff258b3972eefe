package com.aldalix.dasheng.utils;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the reader window. Values run from 0 to 255, the system's own scale; they
 * change only this activity's window, never the system setting.
 */
public class BrightnessUtil {

    private static final int MAX_BRIGHTNESS = 255;

    /**
     * True when the system adjusts brightness by itself.
     */
    public static boolean isAutoBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    /**
     * The system brightness, 0 to 255; the maximum when the setting cannot be read.
     */
    public static int getScreenBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    /**
     * Sets this window's brightness; brightness runs from 0 to 255.
     */
    public static void setBrightness(Activity activity, int brightness) {
        int value = Math.max(0, Math.min(MAX_BRIGHTNESS, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = value / (float) MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Lets the window follow the system brightness again.
     */
    public static void setDefaultBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(lp);
    }
}
