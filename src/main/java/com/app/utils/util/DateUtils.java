/*
 * Formats server timestamps given as decimal strings into display patterns and computes
 * countdowns. Each seconds-based formatter goes through formatSeconds, which multiplies by 1000
 * before calling StringUtil.dateConvert. getNewsDetailsDate passes milliseconds straight through.
 */
package com.app.utils.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 类名称：DateUtils<br>
 * 类描述：日期格式化。服务端的时间都是秒级时间戳字符串，例如 "1500000000"<br>
 */
public class DateUtils {

    /**
     * 秒级时间戳 → "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStrTime_ymd_hms(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 秒级时间戳 → "yyyy.MM.dd HH:mm"
     */
    public static String getStrTime_ymd_hm_point(String seconds) {
        return formatSeconds(seconds, "yyyy.MM.dd HH:mm");
    }

    /**
     * 秒级时间戳 → "yyyy年MM月dd日"
     */
    public static String getStrTime_YMD(String seconds) {
        return formatSeconds(seconds, "yyyy年MM月dd日");
    }

    /**
     * 秒级时间戳 → "yyyy-MM-dd"
     */
    public static String changeTime(String seconds) {
        return formatSeconds(seconds, "yyyy-MM-dd");
    }

    /**
     * 毫秒级时间戳 → "yyyy-MM-dd HH:mm:ss"（新发表的评论用本地时间）
     */
    public static String getNewsDetailsDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        return StringUtil.dateConvert(StringUtil.toLong(millis, 0), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * "yyyy-MM-dd" → Calendar，格式不对时抛出 ParseException
     */
    public static Calendar strToCalendar(String date) throws ParseException {
        // Builds a new formatter on each call, in the default locale and time zone. For example,
        // "2020-01-05" yields a Calendar at local midnight of that day.
        Date d = new SimpleDateFormat("yyyy-MM-dd").parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    /**
     * 距离秒级时间戳还有多少毫秒，已过去或无法解析时为 0
     */
    public static long formatCountdown(String seconds) {
        // Example: with now at 1500000000000 ms, "1500000060" gives an end of 1500000060000 and a
        // result of 60000. Any end in the past is clamped to 0.
        long end = StringUtil.toLong(seconds, 0) * 1000;
        return Math.max(0, end - System.currentTimeMillis());
    }

    private static String formatSeconds(String seconds, String format) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        // Example: "1500000000" becomes 1500000000000 ms before formatting. Null or empty input
        // already returned "" above.
        return StringUtil.dateConvert(StringUtil.toLong(seconds, 0) * 1000, format);
    }
}
