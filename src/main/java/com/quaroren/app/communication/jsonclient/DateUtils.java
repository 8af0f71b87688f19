/*
 * Formats and parses dates in fixed patterns, and also gives Chinese weekday names and signed day
 * differences. Each pattern sits in its own ThreadLocal, so every thread gets a private
 * SimpleDateFormat, which keeps mutable state while formatting and parsing. For a null date the
 * formatters return null or an empty string, and which one varies by method. The composite methods
 * join pattern output with the weekday from getWeekOfDate. dayAfter counts calendar days to a
 * date, using dayOfYears for the whole years in between.
 */
package com.quaroren.app.communication.jsonclient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	private static ThreadLocal<SimpleDateFormat> ymd = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private static ThreadLocal<SimpleDateFormat> yyyyMMdd = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMdd");
		}
	};

	private static ThreadLocal<SimpleDateFormat> mmdd = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM-dd");
		}
	};

	private static ThreadLocal<SimpleDateFormat> mmddhhmm = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			// HH is the 24-hour field, so 13:05 prints as 13:05.
			return new SimpleDateFormat("MM-dd   HH:mm");
		}
	};

	private static ThreadLocal<SimpleDateFormat> mmddweek = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM月dd日");
		}
	};

	private static ThreadLocal<SimpleDateFormat> week = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			// EEE gives the short weekday name in the default locale.
			return new SimpleDateFormat("EEE");
		}
	};

	private static ThreadLocal<SimpleDateFormat> YYYYMMDDHHMM = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};

	private static ThreadLocal<SimpleDateFormat> dateformat = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
		}
	};

	private static ThreadLocal<SimpleDateFormat> yymmddWeekHHmm = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat(
					"yyyy年MM月dd日 HH:mm");
		}
	};
	/**
	 * SSSS is milliseconds padded to four digits, so 42 ms prints as 0042 straight after the
	 * minutes; seconds are not printed.
	 */
	private static ThreadLocal<SimpleDateFormat> yyyymmddhhmmssSSSS = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat(
					"yyyyMMddHHmmSSSS");
		}
	};

	private static ThreadLocal<SimpleDateFormat> HHmm = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("HH:mm");
		}
	};

	private static ThreadLocal<SimpleDateFormat> MMddhhmm = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM-dd HH:mm");
		}
	};

	private static ThreadLocal<SimpleDateFormat> YYYY = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy");
		}
	};

	private static ThreadLocal<SimpleDateFormat> MM = new ThreadLocal<SimpleDateFormat>() {
		protected synchronized SimpleDateFormat initialValue() {
			return new SimpleDateFormat("MM");
		}
	};

	/**
	 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
	 * directly: a Wednesday gives 4 - 1 = 3, which is 星期三. A null date gives an empty string.
	 */
	public static String getWeekOfDate(Date dt) {
		if (dt == null)
			return "";
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar cal = Calendar.getInstance();
		cal.setTime(dt);
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

		if (w < 0)
			w = 0;

		return weekDays[w];
	}

	public static String formateMMDD(Date date) {

		if (date == null)
			return null;
		return mmdd.get().format(date);
	}

	/**
	 * 将时间类型改变成自定义的MM-dd hh:mm格式
	 */
	public static String convertMD(Date date) {
		if (date == null)
			return null;
		return mmddhhmm.get().format(date);
	}

	public static String convertMDAndWeek(Date date) {
		if (date == null)
			return null;
		// Puts the MM月dd日 text and the weekday name together with no separator.
		return new StringBuffer(mmddweek.get().format(date))
				.append(getWeekOfDate(date)).toString();
	}

	/**
	 * Joins MM-dd, the weekday and HH:mm with tabs; null yields an empty string, whereas
	 * convertMDAndWeek returns null.
	 */
	public static String convertMDWeekAndTime(Date date) {
		if (date == null)
			return "";
		return new StringBuffer(mmdd.get().format(date))
				.append("\t" + getWeekOfDate(date))
				.append("\t" + HHmm.get().format(date)).toString();
	}

	/**
	 * Same tab-separated layout as convertMDWeekAndTime, but with the MM月dd日 date form.
	 */
	public static String convertMDWeekAndTimeCn(Date date) {
		if (date == null)
			return "";
		return new StringBuffer(mmddweek.get().format(date))
				.append("\t" + getWeekOfDate(date))
				.append("\t" + HHmm.get().format(date)).toString();
	}

	public static String convertTimeorMD(Date date) {
		if (date == null)
			return "";
		// Compares the yyyy-MM-dd strings for now and for date. The same calendar day shows only
		// HH:mm, and any other day shows MM月dd日, including the same day in another year.
		if (ymd.get().format(new Date(System.currentTimeMillis()))
				.equalsIgnoreCase(ymd.get().format(date)))
			return HHmm.get().format(date);
		else
			return new StringBuffer(mmddweek.get().format(date)).toString();
	}

	/**
	 * 时间HH:mm的格式
	 */
	public static String hhmm(Date dt) {
		return dt == null ? null : HHmm.get().format(dt);
	}

	/**
	 * YYYYMMdd
	 */
	public static String formatYYYYMMDD(Date date) {
		if (date == null) {
			return "";
		}
		return yyyyMMdd.get().format(date);
	}

	/**
	 * Gives the same output as formatYYYYMMDD.
	 */
	public static String formatYYYYMMDDNoG(Date date) {
		if (date == null) {
			return "";
		}
		return yyyyMMdd.get().format(date);
	}

	/**
	 * Uses the dash-separated yyyy-MM-dd pattern.
	 */
	public static String formatYYYYMMDDCN(Date date) {
		if (date == null) {
			return "";
		}
		return ymd.get().format(date);
	}

	/**
	 * YYYY-MM-DD HH:MM:SS
	 */
	public static String formatFuckDate(Date date) {
		if (date == null) {
			return "";
		}
		return dateformat.get().format(date);
	}

	/**
	 * Parses yyyy-MM-dd HH:mm:ss; a NumberFormatException raised while parsing is rethrown as a
	 * ParseException at offset 0 that carries the input text.
	 */
	public static Date parse(String date) throws ParseException {
		try {
			return dateformat.get().parse(date);
		} catch (NumberFormatException e) {
			throw new ParseException("number format illegal " + date, 0);
		}
	}

	/**
	 * 返回时间加下周几的格式：yyyy年MM月dd日 HH:mm 周几
	 */
	public static String formatFuckWeekDate(Date date) {
		if (date == null) {
			return "";
		}
		return new StringBuffer(yymmddWeekHHmm.get().format(date))
				.append("\t" + week.get().format(date)).toString();
	}

	/**
	 * 返回MM-dd HH:mm格式
	 */
	public static String formatMMddHHmmDate(Date date) {
		if (date == null) {
			return "";
		}
		return new StringBuffer(MMddhhmm.get().format(date)).toString();
	}

	/**
	 * 获取当前日期的后几天
	 */
	public static String getSpecifiedDayAfter(Date currentDate, int day) {
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		int Day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, Day + day);
		return yymmddWeekHHmm.get().format(c.getTime());
	}

	/**
	 * 正数：后， 负数：前
	 */
	public static int dayAfter(Date date) {
		Calendar calendar = Calendar.getInstance();
		int current = calendar.get(Calendar.YEAR);
		int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		// Read before setTime, so this is the length of the current year; the same calendar is
		// then reused for date.
		int currentActualDayOfYear = calendar
				.getActualMaximum(Calendar.DAY_OF_YEAR);
		calendar.setTime(date);
		int d = 0;
		int year = calendar.get(Calendar.YEAR);
		int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
		if (current == year) {
			d = dayOfYear - currentDayOfYear;
		} else if (current < year) {
			// The days left this year, plus the whole years between, plus the target day of year:
			// from day 360 of a 365-day year to day 5 of the next gives 365 - 360 + 0 + 5 = 10.
			d = currentActualDayOfYear - currentDayOfYear
					+ dayOfYears(current, year) + dayOfYear;
		} else {
			// The mirror sum, negated, using the target year's length: from day 5 back to day 360
			// of a 365-day previous year gives -(365 - 360) - 0 - 5 = -10.
			d = -(calendar.getActualMaximum(Calendar.DAY_OF_YEAR) - dayOfYear)
					- dayOfYears(current, year) - currentDayOfYear;
		}
		return d;
	}

	/**
	 * 两个年份之间（不含两端）各年天数之和
	 */
	private static int dayOfYears(int startdate, int enddate) {
		// Swaps the values without a temporary, making the order of the arguments irrelevant:
		// start 7, end 3 becomes start 10, end 7, start 3.
		if (startdate > enddate) {
			startdate += enddate;
			enddate = startdate - enddate;
			startdate -= enddate;
		}
		int days = 0;
		Calendar calendar = Calendar.getInstance();
		// Both end years are excluded, so adjacent years give 0.
		for (int i = startdate + 1; i < enddate; i++) {
			// Month index 1 is February; only the year affects the DAY_OF_YEAR maximum, which is
			// 365 or 366.
			calendar.set(i, 1, 1);
			days += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
		}
		return days;
	}

	/**
	 * Date类型转化为yyyy-MM-dd HH:mm
	 */
	public static String convertYYMMDDHHMM(Date value) {
		if (value == null)
			return null;
		return YYYYMMDDHHMM.get().format(value);
	}

	/**
	 * 解析yyyy-MM-dd HH:mm格式的日期
	 */
	public static Date convertYYMMDDHHMM(String value) throws ParseException {
		if (value == null)
			return null;
		return YYYYMMDDHHMM.get().parse(value);
	}

	/**
	 * Date类型转化为yyyyMMddHHmmSSSS
	 */
	public static String convertYYYYMMDDHHMMSSSSSSS(Date value) {
		if (value == null)
			return null;
		return yyyymmddhhmmssSSSS.get().format(value);
	}

	/**
	 * 获取日期中的年
	 */
	public static String getYear(Date date) {
		if (date == null) {
			return null;
		}
		return YYYY.get().format(date);
	}

	/**
	 * 获取日期中的月
	 */
	public static String getMonth(Date date) {
		if (date == null) {
			return null;
		}
		return MM.get().format(date);
	}

}
