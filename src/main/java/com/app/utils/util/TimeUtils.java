/*
 * Passes countdown requests straight to DateUtils.formatCountdown, which returns the remaining
 * milliseconds and never a negative value.
 */
package com.app.utils.util;

/**
 * 类名称：TimeUtils<br>
 * 类描述：倒计时<br>
 */
public class TimeUtils {

    /**
     * 距离秒级时间戳还有多少毫秒，已过去或无法解析时为 0，可直接交给 CountdownView.start
     */
    public static long formatCountdown(String seconds) {
        return DateUtils.formatCountdown(seconds);
    }
}
