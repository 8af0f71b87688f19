/*
 * Turns timestamps and date strings into relative Chinese labels such as "3分钟前" or "昨天", or into
 * yyyy-MM-dd dates. format measures the gap from the current clock and picks a unit band. The to*
 * helpers convert that gap by chained integer division. formatStringToSepcial parses a string and
 * passes the result to format. Parse or conversion failures are printed and give an empty string.
 */
package com.calbedor.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类，可以将时间转换成几小时前、几天前、几个月前类型的String，
 * 也可以将String类型转换成指定格式String类型年-月-日
 */
public class TimeUtil {

    private static final String ONE_SECOND_AGO = "秒前";
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_HOUR_AGO = "小时前";
    private static final String ONE_DAY_AGO = "天前";
    private static final String ONE_MONTH_AGO = "月前";
    private static final String ONE_YEAR_AGO = "年前";

    private static final long ONE_MINUTE = 60 * 1000L; // 一分钟
    private static final long ONE_HOUR = 60 * ONE_MINUTE; // 一小时
    private static final long ONE_DAY = 24 * ONE_HOUR;  // 一天
    private static final long ONE_WEEK = 7 * ONE_DAY;   // 一周

    /**
     * 获取当前时间的时间戳
     *
     * @return 当前时间戳
     */
    public static long getNowTime() {
        return System.currentTimeMillis();
    }


    /**
     * 格式化日期或是时间代码
     *
     * @return 结果是昨天、几分钟前、几个小时前、几天前、几月前，几年前
     */
    public static String format(long time) {
        // A time in the future gives a negative gap, which falls into the first band and reads
        // "1分钟前".
        long timeObj = System.currentTimeMillis() - time;
        String result;
        // The bands are under 1 min, under 45 min, under 24 h, under 48 h, under 30 days, under 48
        // weeks, and the rest; each int product is widened by the final 1000L, so none overflows.
        if (timeObj < 1 * 60 * 1000L) {
            result = "1分钟前";
        } else if (timeObj < 45 * 60 * 1000L) {
            long timeResult = toMinutes(timeObj);
            if (timeResult <= 0) {
                timeResult = 1;
            }

            result = timeResult + "分钟前";
        } else if (timeObj < 24 * 60 * 60 * 1000L) {
            // Covers 45 minutes up to 24 hours; at 50 minutes toHours gives 0, and the clamp below
            // turns that into "1小时前".
            long timeResult = toHours(timeObj);
            if (timeResult <= 0) {
                timeResult = 1;
            }

            result = timeResult + "小时前";
        } else if (timeObj < 2 * 24 * 60 * 60 * 1000L) {
            result = "昨天";
        } else if (timeObj < 30 * 24 * 60 * 60 * 1000L) {
            long timeResult = toDays(timeObj);
            if (timeResult <= 0) {
                timeResult = 1;
            }
            result = timeResult + "天前";
        } else if (timeObj < 48 * 7 * 24 * 60 * 60 * 1000L) {
            // Months are counted as 30 days: 40 days gives 40/30 = 1, "1月前"; the band ends at 336
            // days.
            long timeResult = toMonths(timeObj);
            if (timeResult <= 0) {
                timeResult = 1;
            }
            result = timeResult + "月前";
        } else {
            // From 336 days up, years are days/365, so 340 days gives 0, which is clamped to
            // "1年前".
            long timeResult = toYears(timeObj);
            if (timeResult <= 0) {
                timeResult = 1;
            }
            result = timeResult + "年前";
        }
        return result;
    }

    /**
     * Each step truncates, so partial units are dropped: 119 s gives 1 minute.
     */
    private static long toSeconds(long date) {
        return date / 1000L;
    }

    private static long toMinutes(long date) {
        return toSeconds(date) / 60L;
    }

    private static long toHours(long date) {
        return toMinutes(date) / 60L;
    }

    private static long toDays(long date) {
        return toHours(date) / 24L;
    }

    private static long toMonths(long date) {
        return toDays(date) / 30L;
    }

    private static long toYears(long date) {
        return toDays(date) / 365L;
    }

    /**
     * 将指定时间格式化为：年-月-日型字符串
     *
     * @param startTime 指定时间
     * @return 返回格式为：年-月-日型字符串
     */
    public static String formatTime(String startTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Parsing reads a date from the start of the string and ignores any text after it, so
            // "2020-01-05 10:00" comes back as "2020-01-05"; a string that doesn't start with a
            // date gives "".
            return sdf.format(sdf.parse(startTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * long型时间转换成年-月-日字符串
     *
     * @param time 时间
     * @return 字符串年-月-日
     */
    public static String formatLongToTime(Long time) {
        String ret = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        try {
            // A null Long fails on unboxing, is caught, and gives "".
            ret = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 将字符型日期时间成几天前、几分钟前等类型的时间
     *
     * @param time 字符型日期时间
     * @return 结果类型的时间形式
     */
    public static String formatStringToSepcial(String time) {
        String ret = "";
        SimpleDateFormat sdf_begin = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdf_full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            // A full date-time is read to the second; a bare date parses as local midnight, so
            // today's date read at 15:00 yields "15小时前".
            Date date_begin;
            // The full pattern must be tried first: the date-only pattern would also accept a full
            // string and drop its time of day.
            try {
                date_begin = sdf_full.parse(time);
            } catch (ParseException e) {
                date_begin = sdf_begin.parse(time);
            }
            // Any failure, including a string matching neither pattern, leaves ret as "".
            ret = format(date_begin.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
