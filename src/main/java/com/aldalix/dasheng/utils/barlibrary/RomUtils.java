package com.aldalix.dasheng.utils.barlibrary;

/**
 * Vendor checks needed by the bar code.
 */
public class RomUtils {

    public static boolean isMIUI() {
        return OSUtils.isMIUI();
    }

    /**
     * Huawei EMUI 3.0 or 3.1, whose navigation bar needs its height taken off the keyboard
     * height.
     */
    public static boolean isEMUI3_1() {
        String version = OSUtils.getSystemProperty("ro.build.version.emui");
        return "EmotionUI 3".equals(version) || version.contains("EmotionUI_3.1");
    }
}
