/*
 * Reports whether a runtime permission is currently granted by comparing ContextCompat's check
 * with PERMISSION_GRANTED. It never asks the user.
 */
package com.permission.request;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限查询
 */
public class PermissionUtil {

    /**
     * 是否已获得该权限，例如 Manifest.permission.READ_PHONE_STATE
     */
    public static boolean isHasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
