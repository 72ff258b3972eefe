/*
 * Exposes StringUtil's int conversion, which returns the caller's default instead of throwing.
 */
package com.app.utils.util;

/**
 * 类名称：NumberUtils<br>
 * 类描述：数字转换，不产生异常<br>
 */
public class NumberUtils {

    /**
     * 字符串转 int，空串或格式不对时返回默认值
     */
    public static int toInt(String val, int defaultVal) {
        return StringUtil.toInt(val, defaultVal);
    }
}
