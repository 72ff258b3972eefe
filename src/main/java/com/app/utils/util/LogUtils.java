/*
 * Writes to Logcat under a fixed default tag or a given one. The e and i methods are dropped
 * unless AppContext's debug flag is on, while error and info always print.
 */
package com.app.utils.util;

import android.util.Log;

/**
 * 日志工具，e/i只在调试模式输出，error/info总是输出
 */
public class LogUtils {

    private static final String TAG = "dasheng";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (AppContext.getInstance().ismDebug()) {
            // String.valueOf turns a null message into the text "null", so Log always receives a
            // string.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AppContext.getInstance().ismDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
