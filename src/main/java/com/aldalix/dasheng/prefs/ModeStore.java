/*
 * Persists one int mode in the "config_mode" preferences file; reads return MODE_ONE when nothing
 * has been saved.
 */
package com.aldalix.dasheng.prefs;

import android.content.Context;

public class ModeStore {
    private static String KEY_MODE = "mode";
    public final static int MODE_ONE = 1;
    public final static int MODE_TWO= 2;
    public  static void setChangeMode(Context context, int modeType){
        // commit writes synchronously and its result is discarded; any int is stored, not only the
        // two constants.
        context.getSharedPreferences("config_mode",0).edit().putInt(KEY_MODE,modeType).commit();
    }

    public static int getChangeMode(Context context){
        return context.getSharedPreferences("config_mode",0).getInt(KEY_MODE,MODE_ONE);
    }
}
