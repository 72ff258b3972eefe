/*
 * Converts between Date and "yyyy-MM-dd HH:mm:ss" text, and turns the time elapsed since a date
 * into a Chinese "… ago" phrase, using the largest unit (365-day year, 30-day month, day, hour,
 * minute) that the gap strictly exceeds.
 */
package com.aldalix.dasheng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */
public class TimeUtils {
	private static final long MILLIS_PER_YEAR = 365 * 24 * 60 * 60 * 1000L;
	private static final long MILLIS_PER_MONTH = 30 * 24 * 60 * 60 * 1000L;
	private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;//一天的时间
	private static final long MILLIS_PER_HOUR = 60 * 60 * 1000L;//一个小时
	private static final long MILLIS_PER_MINUTE = 60 * 1000L;//一分钟

	public static String dateToStr(Date date){
		// A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
		// between threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return format.format(date);
	}

	public static Date strToDate(String str){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 格式化为自然时间
	 */
	public static String natureTime(Date date){
		Date now = new Date();
		long diff = now.getTime() - date.getTime();//时间差
		if (diff > MILLIS_PER_YEAR){
			// (diff - unit) / unit + 1 equals diff / unit rounded down; for 2.5 years this gives
			// 2. A gap of exactly 365 days fails the strict test and falls to months: (365 - 30) /
			// 30 + 1 = 12. A future date gives a negative diff, passes no test and returns "刚刚".
			long temp = (diff - MILLIS_PER_YEAR) / MILLIS_PER_YEAR + 1;
			return temp+"年前";
		}
		if (diff > MILLIS_PER_MONTH){
			long temp = (diff - MILLIS_PER_MONTH) / MILLIS_PER_MONTH + 1;
			return temp+"月前";
		}
		if (diff > MILLIS_PER_DAY){
			long temp = (diff - MILLIS_PER_DAY) / MILLIS_PER_DAY + 1;
			return temp+"天前";
		}
		if (diff > MILLIS_PER_HOUR){
			long temp = (diff - MILLIS_PER_HOUR) / MILLIS_PER_HOUR + 1;
			return temp+"小时前";
		}
		if (diff > MILLIS_PER_MINUTE){
			long temp = (diff - MILLIS_PER_MINUTE) / MILLIS_PER_MINUTE + 1;
			return temp+"分钟前";
		}
		return "刚刚";
	}

	/**
	 * 格式化为自然时间
	 */
	public static String natureTime(String str){
		// A time in another pattern is shown as given.
		Date date = strToDate(str);
		return date == null ? str : natureTime(date);
	}
}
