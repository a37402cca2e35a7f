/*
 * Converts between epoch times and display texts: relative labels such as minutes or hours ago
 * taken from AppConfig, fixed-pattern strings, and parsed milliseconds or seconds, with some
 * methods taking seconds and others milliseconds. The relative formatters take the gap from a
 * reference time, using the current clock when the given one is not positive. They pick a branch
 * by the size of the gap, then by isSameDay and isSameYear, which compare local calendar fields
 * through android.text.format.Time. Formatters are kept in one of four ways: per thread in
 * ThreadLocals filled lazily by the getters, in lazily created statics used under synchronized, in
 * one shared instance whose pattern getSharedFormat resets, or built fresh on each call. Many
 * parse failures are caught and turned into 0, false, an empty string or the unchanged input, some
 * after a report to StatLogger.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;
import android.text.format.Time;

import cn.brivovia.library.config.AppConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTimeUtil {
    /**
     * Each ThreadLocal gives every thread its own lazily built SimpleDateFormat, because one
     * SimpleDateFormat keeps mutable calendar state between calls; the getters check for null and
     * store a new instance the first time a thread asks.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> minuteFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> dateTimeFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> dateOnlyFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> unusedFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> millisFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> spareFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> hourMinuteFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> dayFormatLocal = new ThreadLocal<SimpleDateFormat>();
    private static ThreadLocal<SimpleDateFormat> monthDaySecondFormatLocal = new ThreadLocal<SimpleDateFormat>();
    /**
     * One instance for every caller and thread; getSharedFormat rewrites its pattern on each call,
     * so an object a caller holds formats with whatever pattern the latest call applied.
     */
    private static SimpleDateFormat sharedFormat = new SimpleDateFormat();
    private static String defaultDateString = "2015-6-25 00:00:00";
    /**
     * Created on first use by their methods; compactFormat, millisFormat and gmtTimeFormat are
     * then used inside a block synchronized on the instance, and dateTimeFormat inside one
     * synchronized on the class.
     */
    private static DateFormat compactFormat;
    private static DateFormat millisFormat;
    private static DateFormat gmtTimeFormat;
    private static DateFormat dateTimeFormat;

    /**
     * Takes both times in seconds and scales them to milliseconds; a non-positive second argument
     * stays non-positive after scaling and so still means the current time.
     */
    public static String relativeTimeSeconds(long paramLong1, long paramLong2) {
        return relativeTimeMillis(paramLong1 * 1000L, 1000L * paramLong2);
    }

    public static String relativeTimeMillis(long paramLong1, long paramLong2) {
        // A reference time of zero or less means now, so callers can pass -1 to measure against
        // the current clock.
        if (paramLong2 <= 0L)
            paramLong2 = System.currentTimeMillis();
        long l1 = paramLong2 - paramLong1;
        try {
            // Gaps of 20 seconds or less, including negative gaps from times in the future, read
            // as just now.
            if (l1 <= 20000L) {
                return AppConfig.getInstance().getJustNowText();
            }
            if (l1 > 20000L && l1 <= 3600000L) {
                // Minutes round up: a gap of 90,000 ms gives ceil(1.5) = 2, and 3,600,000 ms gives
                // 60.
                int j = (int) Math.ceil(1.0D * l1 / 60000.0D);
                return AppConfig.getInstance().getMinutesAgoText(j);
            }
            // Past one hour the text turns absolute: HH:mm within the same local day, MM-dd HH:mm
            // within the same year, otherwise yyyy-MM-dd HH:mm.
            if (isSameDay(paramLong1, paramLong2))
                return getHourMinuteFormat().format(Long.valueOf(paramLong1));
            if (isSameYear(paramLong1, paramLong2))
                return getMonthDayMinuteFormat().format(Long.valueOf(paramLong1));
            if (!isSameYear(paramLong1, paramLong2))
                return getMinuteFormat().format(Long.valueOf(paramLong1));
            return AppConfig.getInstance().getJustNowText();
        } catch (Exception localException) {
            return getMonthDaySecondFormat().format(Long.valueOf(paramLong1));
        }
    }

    /**
     * Same ladder as relativeTimeMillis but with both inputs in seconds, an hours-ago step for
     * gaps up to one day, and a yesterday prefix for older times.
     */
    public static String formatRelativeTimeDetailed(long paramLong1, long paramLong2) {
        long l2 = paramLong1 * 1000L;
        long l3 = paramLong2 * 1000L;
        if (l3 <= 0L)
            l3 = System.currentTimeMillis();
        long l1 = l3 - l2;
        try {
            if (l1 <= 20000L) {
                return AppConfig.getInstance().getJustNowText();
            } else if ((l1 > 20000L) && (l1 <= 3600000L)) {
                int j = (int) Math.ceil(1.0D * l1 / 60000.0D);
                return AppConfig.getInstance().getMinutesAgoText(j);
            } else if (l1 <= 86400000L) {
                int i = (int) Math.ceil(1.0D * l1 / 3600000.0D);
                return AppConfig.getInstance().getHoursAgoText(i);
            } else {
                // Only gaps over a full day get here; the same-day test and the yesterday label
                // are tried before the same-year and full-date formats below.
                if (isSameDay(l2, l3))
                    return getHourMinuteFormat().format(Long.valueOf(l2));

                // relativeDayLabel returns its own fixed Chinese labels, so this branch is taken
                // only when they equal the configured yesterday text. It may also return null, and
                // this branch is then skipped.
                String str = relativeDayLabel(l2);
                if (str != null && str.equals(AppConfig.getInstance().getYesterdayText())) {
                    SimpleDateFormat format = getHourMinuteFormat();
                    String str2 = AppConfig.getInstance().getYesterdayText();
                    // The yesterday text is joined directly to HH:mm, with no separator added
                    // here.
                    return str2 + format.format(Long.valueOf(l2));
                }
            }
            // Reached for gaps over a day that neither fall on the same day nor get the yesterday
            // label.
            if (isSameYear(l2, l3))
                return getMonthDayMinuteFormat().format(Long.valueOf(l2));
            if (!isSameYear(l2, l3))
                return getMinuteFormat().format(Long.valueOf(l2));
            return AppConfig.getInstance().getJustNowText();
        } catch (Exception localException1) {
            return getMonthDaySecondFormat().format(Long.valueOf(l2));
        }
    }

    /**
     * Seconds in, like the detailed variant, but every day-range step is chosen by the millisecond
     * gap alone, not by calendar days; the result stays null if a branch throws.
     */
    public static String formatSmartTime(long paramLong1, long paramLong2) {
        long l3 = paramLong1 * 1000L;
        long l2 = paramLong2 * 1000L;
        long l1 = l2;
        String result = null;
        if (l2 <= 0L)
            // 传入参数无时间时，默认获取当前系统时间戳
            l1 = System.currentTimeMillis();
        // l1 now holds the gap in milliseconds: reference minus time.
        l1 -= l3;
        try {
            // A gap of zero or less, meaning the time is now or in the future, gets a fixed
            // literal instead of the configured just-now text.
            if(l1 <= 0) {
                result = "刚刚";
            } else if (l1 < 3600000) {
                // 若小于一小时，则统一显示为多少分钟前
                int minute = (int) Math.ceil(1d * l1 / (1000 * 60));
                // Minutes round up from the first millisecond: a 30,000 ms gap shows 1 minute, and
                // 3,599,999 ms shows 60.
                result = AppConfig.getInstance().getMinutesAgoText(minute);
            } else if(l1 >= 3600000 && l1 < 86400000) {
                // 大于等于一小时，且小于一天，时间显示为多少小时前
                int hour = (int) Math.ceil(1d * l1 / (1000 * 60 * 60));
                // Hours round up as well: 3,660,000 ms (61 minutes) gives ceil(1.0167) = 2 hours.
                result = AppConfig.getInstance().getHoursAgoText(hour);

            } else if(l1 >= 86400000 && l1 < 172800000) {
                // From 24 up to 48 hours of gap the yesterday text is shown, and from 48 up to 72
                // hours the day-before-yesterday text, whatever the calendar dates are.
                result = AppConfig.getInstance().getYesterdayText();

            } else if(l1 >= 172800000 && l1 < 259200000) {
                result = AppConfig.getInstance().getDayBeforeYesterdayText();

            } else if(l1 >= 259200000 && l1 < 1471228928L) {
                // This thread-local holds an MM-dd formatter used only in this branch and is
                // created here on first use; getDateOnlyFormat uses a different ThreadLocal with a
                // full date pattern.
                SimpleDateFormat dateformatter = dateOnlyFormatLocal.get();
                if (dateformatter == null) {
                    dateformatter = new SimpleDateFormat("MM-dd");
                    dateOnlyFormatLocal.set(dateformatter);
                }
                result = dateformatter.format(l3);
            } else {
                // Larger gaps show the full yyyy-MM-dd date.
                SimpleDateFormat dateformatter = getDateOnlyFormat();
                result = dateformatter.format(l3);
            }
        } catch(Exception e) {}
        return result;
    }

    /**
     * Seconds in; a non-positive nowtimes means the current clock. Gaps up to 20 s read as just
     * now, gaps up to one hour as minutes ago rounded up, and longer gaps as absolute text from a
     * formatter built on each call.
     */
    public static String formatTimeOrDate(long timestamp, long nowtimes) {
        long l3 = timestamp * 1000;
        long l2 = nowtimes * 1000;
        if (l2 <= 0L)
            l2 = System.currentTimeMillis();
        long l1 = l2 - l3;
        try {
            if (l1 <= 20000L) {
                return AppConfig.getInstance().getJustNowText();
            }
            // Gaps of 20 s or less have already returned, so this test holds only for gaps over
            // one hour; gaps in between skip to the minutes-ago step below.
            if (l1 <= 20000L || l1 > 3600000L) {
                if(isSameDay(l3, l2)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("HH:mm");
                    return stringBuilder1.format(Long.valueOf(l3));
                }

                if(isSameYear(l3, l2)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("MM-dd HH:mm");
                    return stringBuilder1.format(Long.valueOf(l3));
                }

                if(!isSameYear(l3, l2)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    return stringBuilder1.format(Long.valueOf(l3));
                }

                return AppConfig.getInstance().getJustNowText();
            }
            // A 150,000 ms gap, for instance, gives ceil(2.5) = 3 minutes.
            int i = (int) Math.ceil(1.0D * l1 / 60000.0D);
            return AppConfig.getInstance().getMinutesAgoText(i);

        } catch (Exception localException) {

        }
        // Reached only when something above threw, for instance in AppConfig; the fallback is
        // MM-dd HH:mm.
        SimpleDateFormat stringBuilder = new SimpleDateFormat("MM-dd HH:mm");
        return stringBuilder.format(Long.valueOf(l3));
    }
    /**
     * Same branching as formatTimeOrDate with the timestamp in seconds, but dates drop the time of
     * day: MM-dd within the same year, yyyy-MM-dd otherwise.
     */
    public static String formatTimestampShort(long timestamp, long nowtimes) {
        timestamp *= 1000;
        // 始终以当前系统时间为参照
        long now = System.currentTimeMillis();
        long l1 = now - timestamp;
        try {
            if (l1 <= 20000L) {
                return AppConfig.getInstance().getJustNowText();
            }
            if (l1 <= 20000L || l1 > 3600000L) {
                if(isSameDay(timestamp, now)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("HH:mm");
                    return stringBuilder1.format(Long.valueOf(timestamp));
                }

                if(isSameYear(timestamp, now)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("MM-dd");
                    return stringBuilder1.format(Long.valueOf(timestamp));
                }

                if(!isSameYear(timestamp, now)) {
                    SimpleDateFormat stringBuilder1 = new SimpleDateFormat("yyyy-MM-dd");
                    return stringBuilder1.format(Long.valueOf(timestamp));
                }

                return AppConfig.getInstance().getJustNowText();
            }
            int i = (int) Math.ceil(1.0D * l1 / 60000.0D);
            return AppConfig.getInstance().getMinutesAgoText(i);

        } catch (Exception localException) {

        }
        // Fallback after an exception above.
        SimpleDateFormat stringBuilder = new SimpleDateFormat("MM-dd");
        return stringBuilder.format(Long.valueOf(timestamp));
    }
    /**
     * Reparses paramString1 with the pattern paramString2 and writes it with paramString3; null or
     * empty input, and any failure (logged to StatLogger), return the input unchanged.
     */
    public static String convertDateFormat(String paramString1, String paramString2, String paramString3) {
        try {
            if ((paramString1 != null) && (!TextUtils.isEmpty(paramString1))) {
                SimpleDateFormat format1 = new SimpleDateFormat(paramString2);
                paramString1 = new SimpleDateFormat(paramString3).format(format1.parse(paramString1));
                return paramString1;
            }
            return paramString1;
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return paramString1;
    }

    /**
     * Parsing with the same pattern used for output normalizes the text, so single-digit months
     * and days come back zero-padded; SimpleDateFormat.parse reads from the start and stops when
     * the pattern is used up, so trailing text such as a time is dropped.
     */
    public static String formatDateOnly(String paramString) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = format1.parse(paramString);
        } catch (ParseException localParseException) {
        }
        return format1.format(date);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and picks the output by comparing it with the current local date;
     * text that fails to parse returns an empty string.
     */
    public static String formatChineseDateTime(String paramString) {
        Calendar currDate = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String result = "";
        
        try {
            Date date = format1.parse(paramString);
            Calendar provideDate = Calendar.getInstance();
            provideDate.setTime(date);
            
            
            
            //构造不同的输出格式对象
            format1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日 HH:mm");
            SimpleDateFormat format3 = new SimpleDateFormat("HH:mm");

            //根据年/日/时判断显示方式
            if (currDate.get(Calendar.YEAR) != provideDate.get(Calendar.YEAR)) {
                //年不同，显示2009年11月23日 16:24
                result = format1.format(date);
            } else if (currDate.get(Calendar.MONTH) == provideDate.get(Calendar.MONTH)
                    && currDate.get(Calendar.DAY_OF_MONTH) == provideDate.get(Calendar.DAY_OF_MONTH)) {
                //月和日都相同，只显示时间, 18:50
                result = format3.format(date);
            } else {
                //显示11月23日 14:50
                result = format2.format(date);
            }
        } catch (ParseException e) {
        }
            
       return result;
    }

    /**
     * Builds its own formatter on each call, so no formatter state is shared between calls.
     */
    public static String currentDateTimeString() {
        Date curDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = dateFormat.format(curDate);
        return str;
    }

    /**
     * The pattern is applied to the shared instance by getSharedFormat just before this format
     * call uses it.
     */
    public static String formatWithCustomPattern(long timestamp, String pattern) {
        SimpleDateFormat dateFormat = getSharedFormat(pattern);
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Whole days from smdate to bdate, truncated toward zero: a 36-hour gap gives 1, and a bdate
     * earlier than smdate gives a negative count. The Calendar round trip yields the same
     * millisecond values as the dates themselves.
     */
    public static long daysBetween(Date smdate, Date bdate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return between_days;
    }

    /**
     * True only when the text parses as yyyy-MM-dd HH:mm:ss and lies strictly after the current
     * instant; any exception is logged and gives false.
     */
    public static boolean isFutureDateTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parsedDate = dateFormat.parse(dateString);
            if (new Date().before(parsedDate))
                return true;
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return false;
    }

    /**
     * Mirror of isFutureDateTime: true only when the parsed time lies strictly before now, so a
     * time equal to now counts as neither future nor past.
     */
    public static boolean isPastDateTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date parsedDate = dateFormat.parse(dateString);
            if (new Date().after(parsedDate)) {
                return true;
            }
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        return false;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss with this thread's formatter, converts to seconds and passes -1
     * as the reference, so formatTimeOrDate measures against the current clock; a parse failure is
     * logged and gives an empty string.
     */
    public static String formatParsedTime(String timeStr) {
        SimpleDateFormat inputFormat = getDateTimeFormat();
        String formattedDate = "";
        try {
            Date parsedDate = inputFormat.parse(timeStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsedDate);
            formattedDate = DateTimeUtil.formatTimeOrDate(calendar.getTimeInMillis() / 1000, -1L);
        } catch (ParseException e) {
            StatLogger.logException(e);
        }
        return formattedDate;
    }

    /**
     * Both bounds are exclusive: now must be strictly after begin and strictly before end. An
     * unreadable bound is logged and gives false.
     */
    public static boolean isNowBetween(String paramString1, String paramString2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date beginTime = dateFormat.parse(paramString1);
            Date endTime = dateFormat.parse(paramString2);
            Date now = new Date();
            if ((now.after(beginTime)) && (now.before(endTime)))
                return true;
        } catch (Exception localException) {
            StatLogger.logException(localException);
        }
        return false;
    }

    /**
     * An empty bound is treated as open. With no bounds the result is always true; with only an
     * end, now must be before the end; with only a begin, now must be after the begin. With both
     * present it is the same exclusive check as isNowBetween.
     */
    public static boolean isNowBetweenOptional(String paramString1, String paramString2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date beginTime = !TextUtils.isEmpty(paramString1) ? dateFormat.parse(paramString1) : null;
            Date endTime = !TextUtils.isEmpty(paramString2) ? dateFormat.parse(paramString2) : null;
            Date now = new Date();
            if ((beginTime == null) && (endTime == null))
                return true;
            if (beginTime == null)
                return now.before(endTime);
            if (endTime == null)
                return now.after(beginTime);
            if ((now.after(beginTime)) && (now.before(endTime)))
                return true;
        } catch (Exception localException) {
            StatLogger.logException(localException);
        }
        return false;
    }

    /**
     * Returns the shared static instance itself, not a new one, after applying the pattern.
     */
    public static SimpleDateFormat getSharedFormat(String pattern) {
        sharedFormat.applyPattern(pattern);
        return sharedFormat;
    }

    /**
     * Each private and public getter below keeps one formatter per thread in its ThreadLocal and
     * builds it on that thread's first call.
     */
    private static SimpleDateFormat getHourMinuteFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) hourMinuteFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("HH:mm");
            hourMinuteFormatLocal.set(formatter);
        }
        return formatter;
    }

    private static SimpleDateFormat getMinuteFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) minuteFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            minuteFormatLocal.set(formatter);
        }
        return formatter;

    }

    private static SimpleDateFormat getMonthDayMinuteFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) spareFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("MM-dd HH:mm");
            spareFormatLocal.set(formatter);
        }
        return formatter;

    }

    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) dateFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            dateFormatLocal.set(formatter);
        }
        return formatter;
    }

    public static SimpleDateFormat getDateTimeFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) dateTimeFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTimeFormatLocal.set(formatter);
        }
        return formatter;
    }

    /**
     * Same pattern as getDateFormat but stored in a separate ThreadLocal, so the two hand out
     * different instances.
     */
    public static SimpleDateFormat getDateOnlyFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) dayFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd");
            dayFormatLocal.set(formatter);
        }
        return formatter;
    }

    private static SimpleDateFormat getMonthDaySecondFormat() {
        SimpleDateFormat formatter = (SimpleDateFormat) monthDaySecondFormatLocal.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("MM-dd HH:mm:ss");
            monthDaySecondFormatLocal.set(formatter);
        }
        return formatter;
    }

    /**
     * Labels a millisecond time against today's start, which is worked out from the current clock.
     * Within the time already elapsed today it is today, within one more day yesterday, within two
     * more the day before, otherwise a count of days back up to 30. Beyond 30 days the result is
     * null.
     */
    private static String relativeDayLabel(long paramLong) {
        String str = null;
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Calendar calendar = Calendar.getInstance();
            // 今天已经过去的毫秒数
            long l = 1000L * (calendar.get(11) * 3600 + calendar.get(12) * 60 + calendar.get(13));
            // paramLong becomes the gap from now back to the time; a future time gives a negative
            // gap and so the today label.
            paramLong = calendar.getTimeInMillis() - paramLong;
            if (paramLong < l)
                str = "今天";
            else if (paramLong < 86400000L + l)
                str = "昨天";
            else if (paramLong < 172800000L + l)
                str = "前天";
            else {
                int i = 0;
                // Counts day boundaries crossed: for a gap of l plus 3.5 days, i stops at 4, the
                // first i where the gap no longer exceeds l + i days. If the gap still exceeds l +
                // 30 days, i reaches 31 and no label is set.
                for (; paramLong > l + i * 86400000L && i <= 30; i++) {
                }
                if (i <= 30)
                    str = i + "天前";
            }
        } catch (Exception localException) {

        }
        return str;
    }

    public static boolean isToday(long paramLong) {
        return isSameDay(paramLong, System.currentTimeMillis());
    }

    /**
     * Compares year, month and day of month of both times in the default time zone; the hour is
     * ignored, so 23:59 and 00:00 of the next day differ.
     */
    private static boolean isSameDay(long paramLong1, long paramLong2) {
        Time localTime = new Time();
        localTime.set(paramLong1);
        int i = localTime.year;
        int j = localTime.month;
        int k = localTime.monthDay;
        localTime.set(paramLong2);
        if ((i == localTime.year) && (j == localTime.month) && (k == localTime.monthDay))
            return true;
        return false;
    }

    /**
     * Only the calendar year is compared, in the default time zone.
     */
    private static boolean isSameYear(long paramLong1, long paramLong2) {
        Time localTime = new Time();
        localTime.set(paramLong1);
        int i = localTime.year;
        localTime.set(paramLong2);
        if (i == localTime.year)
            return true;
        return false;
    }

    /**
     * Whether the time (milliseconds) lies before the start of today; 0 does.
     */
    public static boolean isBeforeToday(long paramLong) {
        // Today's local midnight, built from the current time with hour, minute, second and
        // millisecond set to zero.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return paramLong < today.getTimeInMillis();
    }

    /**
     * The time (milliseconds) as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(long paramLong) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(paramLong));
    }

    public static String formatTime(long paramLong) {
        return formatDateTime(paramLong);
    }

    /**
     * The same text as formatTimeOrDate (time in seconds, nowtimes -1 for now).
     */
    public static String formatTime(long timestamp, long nowtimes) {
        return formatTimeOrDate(timestamp, nowtimes);
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") text, or of a number text; 0 when
     * it can't be read.
     */
    public static long parseTimeMillis(String text) {
        // Null, empty or blank text gives 0 before any parse is tried.
        if (text == null || text.trim().length() == 0) {
            return 0L;
        }
        text = text.trim();
        try {
            // Plain digits are returned unchanged and taken to be milliseconds already.
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
        }
        // Longest pattern first: SimpleDateFormat.parse does not need to consume the whole text,
        // so trying yyyy-MM-dd first would accept a full date-time and drop its time of day.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern).parse(text).getTime();
            } catch (java.text.ParseException ignored) {
            }
        }
        return 0L;
    }

    public static boolean isNotToday(long paramLong) {
        return !isSameDay(paramLong, System.currentTimeMillis());
    }

    /**
     * The formatter is created on the first call; each format then runs while holding the
     * formatter's own lock.
     */
    public static String formatCompactDateTime(long paramLong) {
        if (compactFormat == null)
            compactFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        synchronized (compactFormat) {
            return compactFormat.format(Long.valueOf(paramLong));
        }

    }

    public static String formatMinute(long paramLong) {
        SimpleDateFormat localSimpleDateFormat = getMinuteFormat();
        return localSimpleDateFormat.format(new Date(paramLong));
    }

    /**
     * Per-thread formatter with a space before the milliseconds, unlike formatFullMillis, which
     * puts a colon there and shares one locked instance.
     */
    public static String formatMillis(long paramLong) {
        SimpleDateFormat localSimpleDateFormat = (SimpleDateFormat) millisFormatLocal.get();
        if (localSimpleDateFormat == null) {
            localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
            millisFormatLocal.set(localSimpleDateFormat);
        }
        return localSimpleDateFormat.format(Long.valueOf(paramLong));
    }

    public static String formatFullMillis(long paramLong) {
        if (millisFormat == null)
            millisFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        synchronized (millisFormat) {
            return millisFormat.format(Long.valueOf(paramLong));
        }
    }

    /**
     * The GMT+0 zone keeps the value from being shifted by the device zone, so a duration in
     * milliseconds prints as a clock: 3,723,000 ms gives 01:02:03. Past 24 hours the hour wraps
     * back to 00.
     */
    public static String formatTimeUtc(long paramLong) {
        if (gmtTimeFormat == null) {
            gmtTimeFormat = new SimpleDateFormat("HH:mm:ss");
            gmtTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        synchronized (gmtTimeFormat) {
            return gmtTimeFormat.format(Long.valueOf(paramLong));
        }
    }

    /**
     * Builds a new formatter on each call from the caller's pattern; an invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException.
     */
    public static String formatDate(long paramLong, String paramString) {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(paramString);
        return localSimpleDateFormat.format(new Date(paramLong));
    }

    /**
     * Parses yyyy-MM-dd HH:mm and returns seconds, dropping milliseconds by integer division; a
     * parse failure gives 0.
     */
    public static long parseMinuteSeconds(String paramString) {
        long l1 = 0L;
        SimpleDateFormat localSimpleDateFormat = getMinuteFormat();
        try {
            Date date = localSimpleDateFormat.parse(paramString);
            long l2 = date.getTime();
            l1 = l2 / 1000L;
        } catch (ParseException localParseException) {
        }
        return l1;
    }

    /**
     * Milliseconds of a yyyy-MM-dd HH:mm:ss text, or 0 for empty or unreadable input. Creating the
     * shared formatter and parsing both happen under the class lock, so only one thread uses it at
     * a time.
     */
    public static long parseDateTimeMillis(String paramString) {
        long l = 0L;
        if (!TextUtils.isEmpty(paramString)) {
            synchronized (DateTimeUtil.class) {
                if (dateTimeFormat == null)
                    dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    l = dateTimeFormat.parse(paramString).getTime();
                } catch (ParseException localParseException) {
                }
            }
        }
        return l;
    }

    /**
     * Seconds variant using this thread's yyyy-MM-dd HH:mm:ss formatter; a parse failure gives 0.
     */
    public static long parseDateTimeSeconds(String paramString) {
        long l1 = 0L;
        SimpleDateFormat localSimpleDateFormat = getDateTimeFormat();
        try {
            Date date = localSimpleDateFormat.parse(paramString);
            long l2 = date.getTime();
            l1 = l2 / 1000L;
        } catch (ParseException localParseException) {
        }
        return l1;
    }

    /**
     * Tests the local hour of day against begin and end, both inclusive: with begin 9 and end 17,
     * 17:59 is in range and 18:00 is not. A range cannot wrap past midnight, since begin greater
     * than end throws.
     */
    public static boolean isHourInRange(long paramLong, int begin, int end) {
        //仅判断每天指定的时间段内
        if ((begin < 0) || (end < 0) || (begin > end))
            throw new IllegalArgumentException("begin and end must be positive number, and end must be greater than begin");
        Calendar local = GregorianCalendar.getInstance();
        local.setTimeInMillis(paramLong);
        int i = local.get(Calendar.HOUR_OF_DAY);
        if ((i >= begin) && (i <= end))
            return true;
        return false;
    }

    /**
     * Chat-style label built by comparing the date with local midnights. Today gives a period of
     * day plus HH:mm, yesterday a yesterday prefix, the past seven days a weekday name or a short
     * date, and anything older a short date.
     */
    public static String formatChatTime(Date formatDate) {
        String result = "";
        Calendar currDate = Calendar.getInstance();
        Date currentDate = new Date();
        currDate.setTime(currentDate);

        Calendar provideDate = Calendar.getInstance();
        provideDate.setTime(formatDate);

        String[] weekOfDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); subtracting 1 gives 0 to 6, which
        // matches weekOfDays, whose first entry is Sunday.
        int chatDayOfWeek = provideDate.get(Calendar.DAY_OF_WEEK) - 1;
        chatDayOfWeek = chatDayOfWeek < 0 ? 0 : chatDayOfWeek;

        Calendar currentStartDate = Calendar.getInstance();//今天零点
        currentStartDate.set(Calendar.YEAR, currDate.get(Calendar.YEAR));
        currentStartDate.set(Calendar.MONTH, currDate.get(Calendar.MONTH));
        currentStartDate.set(Calendar.DATE, currDate.get(Calendar.DATE));
        currentStartDate.set(Calendar.HOUR_OF_DAY, 0);
        currentStartDate.set(Calendar.MINUTE, 0);
        currentStartDate.set(Calendar.SECOND, 0);
        int currentWeekOfDays = currentStartDate.get(Calendar.DAY_OF_WEEK) - 1;
        currentWeekOfDays = currentWeekOfDays < 0 ? 0 : currentWeekOfDays;

        Calendar yesterdayStartDate = Calendar.getInstance();
        yesterdayStartDate.setTime(currentDate);
        yesterdayStartDate.add(Calendar.DATE, -1);
        //以下三句的作用是说，如果是昨天，就不一定是24小时之前，有可能是昨天的零点到今天的零点之间的时间
        yesterdayStartDate.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStartDate.set(Calendar.MINUTE, 0);
        yesterdayStartDate.set(Calendar.SECOND, 0);

        // Midnight seven days before today, the lower edge of the weekday branch.
        Calendar lastWeekDate = Calendar.getInstance();
        lastWeekDate.setTime(currentDate);
        lastWeekDate.add(Calendar.DATE, -7);
        lastWeekDate.set(Calendar.HOUR_OF_DAY, 0);
        lastWeekDate.set(Calendar.MINUTE, 0);
        lastWeekDate.set(Calendar.SECOND, 0);

        int chatYear = provideDate.get(Calendar.YEAR);
        int chatMonth = provideDate.get(Calendar.MONTH);
        int chatDay = provideDate.get(Calendar.DAY_OF_MONTH);
        int chatHour = provideDate.get(Calendar.HOUR_OF_DAY);
        int chatMinute = provideDate.get(Calendar.MINUTE);
        String chatHourFormated = String.format("%02d", chatHour);
        String chatMinuteFormated = String.format("%02d", chatMinute);
        String chatTimeFormated = chatHourFormated + ":" + chatMinuteFormated;

        // Hour bands for today: 0 to 5, 6 to 10, 11 to 13, 14 to 17, and 18 onward each get their
        // own prefix.
        if (provideDate.after(currentStartDate)) {
            if (chatHour < 6) {
                result = "凌晨 " + chatTimeFormated;
            } else if (chatHour < 11) {
                result = "早上 " + chatTimeFormated;
            } else if (chatHour < 14) {
                result = "中午 " + chatTimeFormated;
            } else if (chatHour < 18) {
                result = "下午 " + chatTimeFormated;
            } else {
                result = "晚上 " + chatTimeFormated;
            }
        } else if (provideDate.before(currentStartDate)
                && provideDate.after(yesterdayStartDate)) {
            result = "昨天 " + chatTimeFormated;
        } else if (provideDate.before(yesterdayStartDate) && provideDate.after(lastWeekDate)
                ) {
            // When today is Sunday (0), any day in the window shows its weekday name. Otherwise
            // only Monday up to the day before today does, which is the current week. With today a
            // Wednesday (3), a Monday (1) shows its name, while the previous Thursday (4) or
            // Sunday (0) shows the short date.
            if (currentWeekOfDays == 0 || (chatDayOfWeek > 0 && chatDayOfWeek < currentWeekOfDays)) {
                result = weekOfDays[chatDayOfWeek] + " " + chatTimeFormated;
            } else {
                // Short date: the year minus 2000, the month turned from Calendar's 0-based index
                // to 1-based (index 0 prints 1) and the day, none zero-padded, followed by HH:mm.
                result = (chatYear - 2000) + "-" + (chatMonth + 1) + "-" + (chatDay) + " " + chatTimeFormated;
            }
        } else {
            result = (chatYear - 2000) + "-" + (chatMonth + 1) + "-" + (chatDay) + " " + chatTimeFormated;
        }

        return result;
    }

    /**
     * Turns a count of seconds into hours, minutes and seconds with their units. Minutes and
     * seconds are zero-padded to two digits and zero parts are left out: 3725 gives 1小时02分05秒,
     * 3600 gives 1小时, 65 gives 01分05秒 and 0 gives an empty string.
     */
    public static String formatDuration(int duration) {
        StringBuilder formatterBuilder = new StringBuilder();

        int hours = duration / 3600;
        if (hours >= 1) {
            formatterBuilder.append(hours).append("小时");
            duration %= 3600;
        }

        int minutes = duration / 60;
        if (minutes >= 1) {
            if (minutes >= 10) {
                formatterBuilder.append(minutes);
            } else {
                formatterBuilder.append('0').append(minutes);
            }
            formatterBuilder.append("分");
            duration %= 60;
        }

        if (duration > 0) {
            if (duration >= 10) {
                formatterBuilder.append(duration);
            } else {
                formatterBuilder.append('0').append(duration);
            }
            formatterBuilder.append("秒");
        }

        return formatterBuilder.toString();
    }

    /**
     * 与现在相隔超过2小时?
     * @param timestamp 时间戳
     * @param serverStamp
     * @return
     */
    public static boolean isOlderThanTwoHours(long timestamp, int serverStamp) {
        // A negative timestamp gives false. Otherwise the millisecond timestamp is compared with
        // the current clock, and a gap of exactly 7,200,000 ms does not count as older.
        if(timestamp >= 0){
            long nowStamp = System.currentTimeMillis();
            return nowStamp - timestamp > 1000 * 60 * 60 * 2;
        }
        return false;
    }

    public static boolean isInTimeRange(long time, int begin, int end) {
        // Same hour-of-day rules and argument checks as isHourInRange.
        return isHourInRange(time, begin, end);
    }

    /** {@link #relativeTimeSeconds(long, long)}: both times in seconds (a non-positive now is the current time). */
    public static String getRelativeTime(long time, int now) {
        return relativeTimeSeconds(time, now);
    }
}
