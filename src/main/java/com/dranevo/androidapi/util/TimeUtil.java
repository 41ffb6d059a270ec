/*
 * Formats a time given as digits or as "yyyy-MM-dd HH:mm:ss" into any pattern, and falls back to
 * the input text on failure.
 */
package com.dranevo.androidapi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	/**
	 * 把时间按pattern格式化。time可以是时间戳（秒或毫秒）或"yyyy-MM-dd HH:mm:ss"；
	 * 解析不了时原样返回，null返回""
	 */
	public static String changeTimeFormat(String time, String pattern) {
		if (time == null)
			return "";
		try {
			Date date;
			// An all-digit string of up to 10 characters is read as seconds and multiplied by
			// 1000, and a longer one as milliseconds. For example, "1700000000" becomes
			// 1700000000000 ms.
			if (time.matches("\\d+")) {
				long t = Long.parseLong(time);
				date = new Date(time.length() <= 10 ? t * 1000 : t);
			} else {
				date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			}
			return new SimpleDateFormat(pattern).format(date);
		} catch (Exception e) {
			return time;
		}
	}
}
