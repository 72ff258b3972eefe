/*
 * Singleton wrapper over one private SharedPreferences file for reading and writing strings,
 * booleans, ints and longs, and for removing keys. The preferences object is fetched lazily from
 * the application instance and kept in a static field. Each method repeats that fetch, so no setup
 * call is needed. Writes use apply, so the new value is visible in memory at once while the disk
 * write happens in the background.
 */
package com.aldalix.dasheng.data;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.aldalix.dasheng.AppApplication;

/**
 * 用来存储一些配置信息的sp
 * 简单数据的存储
 */
public class ConfigPrefs {
    /**
     * Static and fetched once; after that the same object is reused.
     */
    private static SharedPreferences prefs;
    private static ConfigPrefs instance;
    private String configFileName = "config_file";

    private ConfigPrefs() {

    }

    public static ConfigPrefs getInstance() {
        if (instance == null) {
            instance = new ConfigPrefs();
        }
        return instance;
    }

    /**
     * 获取sp
     *
     * @return
     */
    public SharedPreferences getConfigSP() {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        return prefs;
    }


    /**
     * Returns a new editor on each call; nothing is saved until the caller applies or commits it.
     */
    public Editor getEditor() {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        return prefs.edit();
    }

    /**
     * 写 字符串
     *
     * @param key
     * @param value
     */
    public void writeConfig(String key, String value) {
        // Overloads are picked by value type: an int literal selects the int writer and 0L the
        // long one, and each key must be read back with the matching type.
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 写 布尔值
     *
     * @param key
     * @param value
     */
    public void writeConfig(String key, boolean value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * 写int 配置
     *
     * @param key
     * @param value
     */
    public void writeConfig(String key, int value) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 读取 字符串
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public String readConfig(String key, String defaultValue) {
        // Returns defaultValue when the key is missing. In these getters, a key stored with
        // another type throws ClassCastException, which only the long reader catches.
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * 读取 布尔值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public boolean readConfig(String key, boolean defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * 读取 int 值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public int readConfig(String key, int defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * 读取 long 类型的shareprefences
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public long readConfig(String key, long defaultValue) {
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return defaultValue;
        }
        // Example: a key saved by writeConfig(String, int) and read here makes getLong throw; the
        // exception is logged and defaultValue returned.
        try {
            return prefs.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 写long 类型的sharedPrefernces
     *
     * @param key
     * @param value
     */
    public void writeConfig(String key, long value) {
        // Pair with readConfig(String, long); passing an int variable selects the int writer
        // instead.
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName, 0);
        }
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 删除 相关值
     * @param key
     */
    public void removeValue(String key) {
        // Removing a missing key is harmless; the removal reaches disk in the background through
        // apply.
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(configFileName,0);
        }
        if (prefs == null){
            return;
        }
        Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

}
