package com.aldalix.dasheng.utils.barlibrary;

import java.lang.reflect.Method;

/**
 * Which vendor system the device runs, read from its system properties.
 */
public class OSUtils {

    /**
     * Xiaomi's MIUI sets ro.miui.ui.version.name.
     */
    public static boolean isMIUI() {
        return !getSystemProperty("ro.miui.ui.version.name").isEmpty();
    }

    /**
     * The property's value, "" when it is unset or cannot be read.
     */
    static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
