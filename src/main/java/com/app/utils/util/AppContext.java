/*
 * Holds the process-wide application context and a debug flag in one eagerly created instance.
 * Other utilities read the context through getInstance, so it must be set before they run.
 */
package com.app.utils.util;

import android.content.Context;

/**
 * 全局上下文，由Application在onCreate中设置
 */
public class AppContext {

    private static final AppContext instance = new AppContext();

    /**
     * Null until setContext is called.
     */
    private Context mContext;
    /**
     * False by default, so debug-only logging stays off until setmDebug(true) is called.
     */
    private boolean mDebug;

    public static AppContext getInstance() {
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public boolean ismDebug() {
        return mDebug;
    }

    public void setmDebug(boolean debug) {
        mDebug = debug;
    }
}
