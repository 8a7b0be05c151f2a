/*
 * Parses releaseTime with yyyyMMddHHmmss and prints it again, so "20261201083000" becomes
 * "2026-12-01 08:30" from formatTime and "2026-12-01" from formatDate. Each call makes its own
 * formatters, so none is shared between threads.
 */
package com.dravirel.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/***************************************************************************
 * Description: releaseTime（yyyyMMddHHmmss）的显示格式；无法解析时原样返回
 ***************************************************************************/
public final class DateUtils {

	public static String formatDate(String releaseTime) {
		return format(releaseTime, "yyyy-MM-dd");
	}

	public static String formatTime(String releaseTime) {
		return format(releaseTime, "yyyy-MM-dd HH:mm");
	}

	private static String format(String releaseTime, String pattern) {
		SimpleDateFormat parser = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			return new SimpleDateFormat(pattern).format(parser.parse(releaseTime));
		} catch (ParseException e) {
			return releaseTime;
		}
	}
}
