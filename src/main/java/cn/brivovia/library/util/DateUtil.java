package cn.brivovia.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and comparison; the shared formats and relative times live in
 * {@link DateTimeUtil}.
 */
public final class DateUtil {
    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    public static String formatSmartTime(long time, long now) {
        return DateTimeUtil.formatSmartTime(time, now);
    }

    public static String formatMinute(long time) {
        return DateTimeUtil.formatMinute(time);
    }

    public static boolean isToday(long time) {
        return DateTimeUtil.isToday(time);
    }

    public static boolean isNotToday(long time) {
        return DateTimeUtil.isNotToday(time);
    }

    public static long parseDateTimeMillis(String text) {
        return DateTimeUtil.parseDateTimeMillis(text);
    }

    public static String formatWithPattern(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String formatLongWithPattern(long time, String pattern) {
        return formatWithPattern(time, pattern);
    }

    public static String formatDate(long time, String pattern) {
        return formatWithPattern(time, pattern);
    }

    /**
     * Reads text in one pattern and writes it in another; unreadable text comes back unchanged.
     */
    public static String reformatDate(String text, String fromPattern, String toPattern) {
        if (text == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return text;
        }
    }

    public static String formatDate(String text, String fromPattern, String toPattern) {
        return reformatDate(text, fromPattern, toPattern);
    }

    public static String formatDate(String text, String toPattern) {
        return reformatDate(text, DATE_TIME_PATTERN, toPattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss.SSS" of the time.
     */
    public static String formatWithMillis(long time) {
        return formatWithPattern(time, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /**
     * "yyyyMMddHHmmss" of the time.
     */
    public static String formatCompactTimestamp(long time) {
        return formatWithPattern(time, "yyyyMMddHHmmss");
    }

    public static SimpleDateFormat getDayParseFormat() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA);
    }

    public static String formatToday() {
        return getDayParseFormat().format(new Date());
    }

    /**
     * The day ("yyyy-MM-dd") at midnight, or null when the text is not a day.
     */
    public static Date parseDay(String text) {
        if (text == null) {
            return null;
        }
        try {
            return getDayParseFormat().parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" text (0 when unreadable).
     */
    public static long toSeconds(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(text).getTime() / 1000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSameDay(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDayAsNow(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isSameYear(long a, long b) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(a);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(b);
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR);
    }

    /**
     * "刚刚", "n分钟前", "n小时前", "n天前", else the day.
     */
    public static String formatTimeAgo(long time) {
        long diff = (System.currentTimeMillis() - time) / 1000L;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return (diff / 60) + "分钟前";
        }
        if (diff < 86400) {
            return (diff / 3600) + "小时前";
        }
        if (diff < 86400 * 7) {
            return (diff / 86400) + "天前";
        }
        return formatWithPattern(time, DAY_PATTERN);
    }

    // ---- open times ("yyyy-MM-dd HH:mm:ss"; an unreadable time reads as 0, the epoch) ----

    /** True when the start time has come. */
    public static boolean checkStartTime(String startTime) {
        return System.currentTimeMillis() >= parseDateTimeMillis(startTime);
    }

    /** True while the end time has not passed. */
    public static boolean checkEndTime(String endTime) {
        return !isNowAfter(endTime);
    }

    public static boolean checkTimeRange(String startTime, String endTime) {
        return checkStartTime(startTime) && checkEndTime(endTime);
    }

    public static boolean isNowInOpenRange(String startTime, String endTime) {
        return checkTimeRange(startTime, endTime);
    }

    public static boolean isNowAfter(String time) {
        return System.currentTimeMillis() > parseDateTimeMillis(time);
    }

    /** Seconds since the epoch of a "yyyy-MM-dd HH:mm" text (0 when unreadable). */
    public static long parseMinuteToSeconds(String text) {
        return DateTimeUtil.parseMinuteSeconds(text);
    }

    /** Today's clock time, yesterday's, or the date, as the chat lists show it. */
    public static String formatRelativeTimeOfDay(Date date) {
        return DateTimeUtil.formatChatTime(date);
    }

    /** The text as a "yyyy-MM-dd" day; unreadable text comes back unchanged. */
    public static String normalizeDay(String text) {
        Date day = parseDay(text);
        return day == null ? text : getDayParseFormat().format(day);
    }
}
