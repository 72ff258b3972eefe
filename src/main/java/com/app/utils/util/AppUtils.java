/*
 * Reads the app's version name and code from the package manager, using the context held by
 * AppContext. It reports the device model and SDK level from Build. The version lookups fall back
 * to an empty string or 0 when the package entry cannot be read.
 */
package com.app.utils.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 类名称：AppUtils<br>
 * 类描述：应用与设备信息<br>
 */
public class AppUtils {

    /**
     * 当前应用的版本名，例如 "1.0.3"，取不到时返回 ""
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 当前应用的版本号，取不到时返回 0
     */
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机型号，例如 "MI 8"
     */
    public static String getPhoneMODEL() {
        return Build.MODEL;
    }

    /**
     * 系统SDK版本，例如 Android 9 为 28
     */
    public static int getSdkVertion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Looks up this app's own package with flags 0. It needs AppContext's context to be set first,
     * and it maps NameNotFoundException to null.
     */
    private static PackageInfo getPackageInfo() {
        Context context = AppContext.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
