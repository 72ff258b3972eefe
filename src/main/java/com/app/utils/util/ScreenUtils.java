/*
 * Converts dp and sp to pixels with the given context, and reads screen width and height from
 * AppContext's context, which must be set first. getHeightSize scales sizes from a 1920 px-tall
 * design to the real screen height. changeScreenW_H sets a view's height from the screen width.
 */
package com.app.utils.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类名称：ScreenUtils<br>
 * 类描述：屏幕尺寸与单位换算<br>
 */
public class ScreenUtils {

    /** 设计稿的屏幕高度（px） **/
    private static final float DESIGN_HEIGHT = 1920f;

    /**
     * dp → px，四舍五入
     */
    public static int dp2px(Context context, double dpValue) {
        // Adding 0.5 before truncation rounds non-negative results. For example, 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * sp → px，四舍五入
     */
    public static int sp2px(Context context, double spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getWidthPixels() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getHeightPixels() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 把设计稿（高1920px）上的尺寸按屏幕高度换算成 px，例如屏高960时 40 → 20
     */
    public static float getHeightSize(int designSize) {
        // designSize times height is computed in int arithmetic before the float division. For
        // example, 40 × 960 = 38400, and 38400 / 1920 = 20.0.
        return designSize * getHeightPixels() / DESIGN_HEIGHT;
    }

    /**
     * 按屏幕宽度设置 view 的高度：高 = 屏宽 × ratio
     */
    public static void changeScreenW_H(View view, double ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = (int) (getWidthPixels() * ratio);
        // A view not yet placed in a layout has no params, so it gets new params with full width.
        // Example: a width of 1080 and a ratio of 0.5 give a height of 540.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        view.setLayoutParams(params);
    }

    private static DisplayMetrics getDisplayMetrics() {
        return AppContext.getInstance().getContext().getResources().getDisplayMetrics();
    }
}
