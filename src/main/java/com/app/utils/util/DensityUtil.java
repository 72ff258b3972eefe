package com.app.utils.util;

import android.content.Context;

/**
 * 类名称：DensityUtil<br>
 * 类描述：dp 与 px 换算<br>
 */
public class DensityUtil {

    /**
     * dp → px，四舍五入
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
