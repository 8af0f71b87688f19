/*
 * Formats the current time with a SimpleDateFormat that the caller passes in.
 */
package com.quaroren.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	public static final SimpleDateFormat DATE_FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	private TimeUtils() {
	}

	/** The current time written with the format. */
	public static String getCurrentTimeInString(SimpleDateFormat format) {
		// SimpleDateFormat is not thread-safe, so callers sharing DATE_FORMAT_DATE take turns on
		// its lock.
		synchronized (format) {
			return format.format(new Date());
		}
	}
}
