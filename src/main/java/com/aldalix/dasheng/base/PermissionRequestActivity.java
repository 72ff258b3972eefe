package com.aldalix.dasheng.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.aldalix.dasheng.AppApplication;

import java.util.ArrayList;

/**
 * Host for runtime permission requests. The static helpers check against the application and ask
 * through the newest live instance of this activity (MainActivity), whose
 * onRequestPermissionsResult answers the waiting callback.
 */
public class PermissionRequestActivity extends FragmentActivity {

    private static final int REQUEST_CODE_PERMISSIONS = 1021;

    private static PermissionRequestActivity current;
    private static PermissionCallback pendingCallback;
    private static ArrayList<String> pendingPermissions;

    public interface PermissionCallback {
        void onGranted();

        /**
         * @param permission the permissions that were refused
         */
        void onDenied(ArrayList<String> permission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }

    /**
     * True when every given permission is granted to the app.
     */
    public static boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(AppApplication.getInstance(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions not yet granted. callback hears onGranted when all are granted
     * (at once if none was missing), otherwise onDenied with the refused ones. Without a live
     * instance to ask from, every missing permission counts as refused.
     */
    public static void requestRuntimePermission(String[] permissions, PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissions(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        if (current == null) {
            callback.onDenied(missing);
            return;
        }
        pendingCallback = callback;
        pendingPermissions = missing;
        ActivityCompat.requestPermissions(current, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || pendingCallback == null) {
            return;
        }
        PermissionCallback callback = pendingCallback;
        ArrayList<String> requested = pendingPermissions;
        pendingCallback = null;
        pendingPermissions = null;
        ArrayList<String> denied = new ArrayList<>();
        if (permissions.length == 0 && requested != null) {
            for (String permission : requested) {
                if (!hasPermissions(permission)) {
                    denied.add(permission);
                }
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
