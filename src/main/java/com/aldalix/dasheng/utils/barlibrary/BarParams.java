/*
 * Holds one screen's system-bar settings as public fields. These cover colors and alpha values for
 * the status and navigation bars, full-screen and hide modes, dark-font switches, the views laid
 * out around the bars, the soft input mode, and the keyboard listener and KeyboardPatch. On each
 * layout pass KeyboardPatch reads fitsNavigation, fitsKeyboard, fullScreen, keyboardEnabled,
 * autoDarkFont, autoNavigationBarDarkFont and keyboardListener from one instance. Copies come from
 * copyParams, which makes a shallow Object.clone copy.
 */
package com.aldalix.dasheng.utils.barlibrary;

import android.database.ContentObserver;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class BarParams implements Cloneable {
    @ColorInt
    public int statusBarColor = Color.BLACK;
    @ColorInt
    public int statusBarColorInt = Color.BLACK;
    @ColorInt
    public int statusBarAlpha = 0;
    @ColorInt
    public int statusBarColorRes = Color.TRANSPARENT;
    @ColorInt
    public int navigationBarColor = Color.BLACK;
    /**
     * Takes statusBarColor's starting value once at construction, so it begins as black; later
     * changes to statusBarColor do not reach it.
     */
    public int defaultColor = statusBarColor;
    @ColorInt
    public int statusBarColorRes2 = Color.BLACK;
    @FloatRange(from = 0.0, to = 1.0)
    public float statusBarAlphaFloat = 0f;
    @FloatRange(from = 0.0, to = 1.0)
    float navigationBarAlphaFloat = 0f;
    @FloatRange(from = 0.0, to = 1.0)
    public float navigationBarAlpha = 0f;
    @FloatRange(from = 0.0, to = 1.0)
    public float navigationBarAlphaFloat2 = 0f;
    public boolean fullScreen = false;
    /**
     * Copies fullScreen's initial false at construction only; the two fields are not linked
     * afterwards.
     */
    public boolean fullScreenTransparent = fullScreen;
    public BarHide hideBarMode = BarHide.FLAG_SHOW_BAR;
    public boolean darkStatusBarFont = false;
    public boolean autoStatusBarDarkFont = true;
    /**
     * Maps each view to an inner map of integers; a copy made by copyParams shares this same map
     * instance with the source.
     */
    public Map<View, Map<Integer, Integer>> viewColorMap = new HashMap<>();
    public boolean fitsKeyboard = false;
    public boolean fitsNavigation = false;

    public boolean hasKeyboardListener = false;
    public boolean fitsStatusBar = false;
    public int navigationBarHeightOverride;
    public int statusBarHeightOverride;
    public View statusBarView;
    public View navigationBarView;
    public View actionBarView;
    public View fitsView;
    public View titleBarView;

    /**
     * Resizes the window for the keyboard and keeps the keyboard hidden when the window first
     * shows; KeyboardPatch.enable() and disable() use the same pair as their default.
     */
    public int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
    public boolean autoDarkFont = true;
    public boolean autoNavigationBarDarkFont = true;
    public ContentObserver contentObserver;
    public KeyboardPatch keyboardPatch;
    public OnKeyboardChangeListener keyboardListener;

    @Deprecated
    public boolean deprecatedFlag = false;
    public boolean keyboardEnabled = false;
    @ColorInt
    public int navigationBarColorInt;


    /**
     * Builds the copy field by field, so views, maps, the observer, the patch and the listener are
     * shared, not duplicated. It returns null only if clone throws CloneNotSupportedException,
     * which the Cloneable declaration rules out.
     */
    protected BarParams copyParams() {
        BarParams params = null;
        try {
            params = (BarParams) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Routes Object.clone through copyParams, so both calls give the same shallow copy.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return copyParams();
    }
}
