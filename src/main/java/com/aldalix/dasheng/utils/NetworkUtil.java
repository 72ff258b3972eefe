/*
 * Classifies the current connection as a small int code, read from the system connectivity service
 * through the application context.
 */
package com.aldalix.dasheng.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aldalix.dasheng.AppApplication;

public class NetworkUtil {

    /**
     * The active connection: 0 none, 1 Wi-Fi (or Ethernet), 2 mobile data, 3 any other kind.
     */
    public static int getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) AppApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as no connection, code 0.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Ethernet falls through to the Wi-Fi code.
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }
}
