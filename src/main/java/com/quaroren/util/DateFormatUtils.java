/*
 * Turns Date values into strings through twelve static patterns and parses four of those patterns
 * back into Date. Several outputs join a date pattern with getWeekOfDate or an HH:mm time through
 * a StringBuffer. convertTimeorMD picks its pattern by comparing the argument's day with today's.
 * A null date gives null from formateMMDD, convertMD, convertMDAndWeek and convertYYMMDDHHMM, and
 * an empty string from the other null-checking format methods. The last helpers build and split
 * yyyy-MM-dd strings by plain string work, with no formatter.
 */
package com.quaroren.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every method shares these static formatter instances, and each pattern has exactly one instance,
 * so the methods that use one hold the class lock.
 * Week names from EEE follow the default locale, while getWeekOfDate always returns fixed Chinese
 * names.
 */
public class DateFormatUtils {

	// ymd
	private final static SimpleDateFormat ymd = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * Same fields as ymd with Chinese year, month and day markers; formatYYYYMMDDCN formats with
	 * it.
	 */
	final static SimpleDateFormat ymdCn = new SimpleDateFormat("yyyy年MM月dd日");
	// MM-dd
	private final static SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd");
	// MM-dd HH:mm
	private final static SimpleDateFormat mmddhhmm = new SimpleDateFormat(
			"MM-dd   HH:mm");
	// MM月dd日
	private final static SimpleDateFormat mmddweek = new SimpleDateFormat(
			"MM月dd日");
	// week
	private final static SimpleDateFormat week = new SimpleDateFormat("EEE");
	private final static SimpleDateFormat YYYYMMDDHHMM = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");

	// yyyy-MM-dd HH:mm:ss
	private final static SimpleDateFormat dateformat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	// yyyy:MM:dd HH:mm:ss
	private final static SimpleDateFormat exifdate = new SimpleDateFormat(
			"yyyy:MM:dd HH:mm:ss");
	/**
	 * Holds no weekday field; formatFuckWeekDate appends one from the EEE formatter, while
	 * getSpecifiedDayAfter uses this pattern alone.
	 */
	private final static SimpleDateFormat yymmddWeekHHmm = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");
	private final static SimpleDateFormat HHmm = new SimpleDateFormat("HH:mm");
	/**
	 * Single space between date and time, unlike the three spaces in the pattern convertMD uses.
	 */
	private final static SimpleDateFormat MMddhhmm = new SimpleDateFormat(
			"MM-dd HH:mm");


	/**
	 * 获取星期
	 */
	public static String getWeekOfDate(Date date) {
		if (date == null) {
			return "";
		}
		String[] weekDaysCode = { "星期日", "星期一", "星期二", "星期三", "星期四",
				"星期五", "星期六" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
		// array from Sunday: a Wednesday gives 4, index 3, 星期三.
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		if (intWeek < 0) {
			intWeek = 0;
		}
		String week = weekDaysCode[intWeek];
		return week;
	}

	public static synchronized String formateMMDD(Date date) {
		if (date == null) {
			return null;
		}
		return mmdd.format(date);
	}

	public static synchronized String convertMD(Date date) {
		if (date == null) {
			return null;
		}
		return mmddhhmm.format(date);
	}

	public static synchronized String convertMDAndWeek(Date date) {
		if (date == null) {
			return null;
		}
		// Date and weekday are joined with no separator, e.g. 03月15日 followed directly by the
		// weekday name.
		return new StringBuffer(mmddweek.format(date)).append(
				getWeekOfDate(date)).toString();
	}

	public static synchronized String convertMDWeekAndTime(Date date) {
		if (date == null) {
			return "";
		}

		// Parts are tab-separated: e.g. 03-15, a tab, the weekday name, a tab, then 09:30.
		return new StringBuffer(mmdd.format(date)).append(
				"\t" + getWeekOfDate(date)).append("\t" + HHmm.format(date))
				.toString();
	}

	public static synchronized String convertMDWeekAndTimeCn(Date date) {
		if (date == null) {
			return "";
		}

		return new StringBuffer(mmddweek.format(date)).append(
				"\t" + getWeekOfDate(date)).append("\t" + HHmm.format(date))
				.toString();
	}

	/**
	 * 如果在当天就返回time即HH:mm 如果不在就返回dateString 即 MM月dd日
	 */
	public static synchronized String convertTimeorMD(Date date) {
		if (date == null) {
			return "";
		}
		// Both sides go through yyyy-MM-dd in the default time zone, so the test is the same
		// calendar day, not within 24 hours: a date at 23:59 yesterday gives MM月dd日 even one
		// minute later.
		String currentStr = ymd.format(new Date(System.currentTimeMillis()));
		String dateStr = ymd.format(date);
		if (currentStr.equalsIgnoreCase(dateStr)) {
			return HHmm.format(date);
		} else {
			// A date with today's month and day in another year also lands here, since the
			// compared strings include the year.
			return new StringBuffer(mmddweek.format(date)).toString();
		}
	}

	/**
	 * format YYYY-MM-DD Date to String
	 */
	public static synchronized String formatYYYYMMDD(Date date) {
		if (date == null) {
			return "";
		}
		return ymd.format(date);
	}

	/**
	 * format YYYY年MM月DD日 Date to String
	 */
	public static synchronized String formatYYYYMMDDCN(Date date) {
		if (date == null) {
			return "";
		}
		return ymdCn.format(date);
	}

	/**
	 * format Date to String as yyyy-MM-dd HH:mm:ss, e.g. 2012-12-12 12:12:12
	 */
	public static synchronized String formatFuckDate(Date date) {
		if (date == null) {
			return "";
		}
		return dateformat.format(date);
	}

	/**
	 * parse yyyy-MM-dd HH:mm:ss format, e.g. 2012-12-12 12:12:12, to Date object
	 */
	public static synchronized Date parse(String dateString) throws ParseException {
		try {
			// A NumberFormatException escaping the formatter is rethrown as ParseException at
			// offset 0, so callers handle one checked type.
			return dateformat.parse(dateString);
		} catch (NumberFormatException e) {
			throw new ParseException("number format illegal " + dateString, 0);
		}
	}

	/**
	 * parse yyyy-MM-dd format, e.g. 2012-12-12, to Date object
	 */
	public static synchronized Date parseYMD(String dateString) throws ParseException {
		try {
			// SimpleDateFormat is lenient by default, so out-of-range fields roll over: 2012-13-01
			// parses as 2013-01-01.
			return ymd.parse(dateString);
		} catch (NumberFormatException e) {
			throw new ParseException("number format illegal " + dateString, 0);
		}
	}

	/**
	 * format yyyy:MM:dd HH:mm:ss format to String
	 */
	public static synchronized String formatExifDatetime(Date date) {
		if (date == null) {
			return "";
		}
		return exifdate.format(date);
	}

	/**
	 * parse yyyy:MM:dd HH:mm:ss format to Date
	 */
	public static synchronized Date parseExifDatetime(String dateString)
			throws ParseException {
		try {
			return exifdate.parse(dateString);
		} catch (NumberFormatException e) {
			throw new ParseException("number format illegal " + dateString, 0);
		}
	}

	/**
	 * date, time and weekday to String
	 */
	public static synchronized String formatFuckWeekDate(Date date) {
		if (date == null) {
			return "";
		}
		return new StringBuffer(yymmddWeekHHmm.format(date)).append(
				"\t" + week.format(date)).toString();
	}

	/**
	 * format MM-dd HH:mm Date to String
	 */
	public static synchronized String formatMMddHHmmDate(Date date) {
		if (date == null) {
			return "";
		}
		return new StringBuffer(MMddhhmm.format(date)).toString();
	}

	/**
	 * date must be non-null, since Calendar.setTime dereferences it.
	 */
	public static synchronized String getSpecifiedDayAfter(Date date, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);

		// The lenient calendar carries overflow into month and year, so January 30 plus 5 becomes
		// February 4, a negative day counts backwards, and the time of day is kept.
		c.set(Calendar.DATE, c.get(Calendar.DATE) + day);

		Date dateA = c.getTime();
		return yymmddWeekHHmm.format(dateA);

	}

	public static synchronized String convertYYMMDDHHMM(Date date) {
		if (date == null) {
			return null;
		}
		return YYYYMMDDHHMM.format(date);
	}

	/**
	 * Parses yyyy-MM-dd HH:mm; unlike parse and parseYMD it passes NumberFormatException through,
	 * and a null string returns null.
	 */
	public static synchronized Date convertYYMMDDHHMM(String date) throws ParseException {
		if (date == null) {
			return null;
		}
		return YYYYMMDDHHMM.parse(date);
	}

	/**
	 * 生成YYYY-MM-DD格式的时间字符串
	 */
	public static String getDateStr(int y, int m, int d) {
		// Month and day are zero-padded to two digits, the year is not: (2012, 3, 7) gives
		// 2012-03-07 and (99, 12, 1) gives 99-12-01.
		String sm = "" + m;
		String sd = "" + d;
		if (sm.length() < 2) {
			sm = "0" + sm;
		}
		if (sd.length() < 2) {
			sd = "0" + sd;
		}
		return y + "-" + sm + "-" + sd;
	}

	/**
	 * Splits on '-' and parses the first piece, so 2012-03-07 gives 2012; non-digit text throws
	 * NumberFormatException.
	 */
	public static int getYear(String date) {
		return Integer.parseInt(date.split("-")[0]);
	}

	/**
	 * A string with no '-' splits into one piece, so index 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getMonth(String date) {
		return Integer.parseInt(date.split("-")[1]);
	}

	/**
	 * parseInt drops the leading zero, so 2012-03-07 gives 7.
	 */
	public static int getDay(String date) {
		return Integer.parseInt(date.split("-")[2]);
	}
}
