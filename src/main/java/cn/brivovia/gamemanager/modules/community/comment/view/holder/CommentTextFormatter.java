/*
 * Turns counts, timestamps, durations and raw comment text into short display strings. Every
 * method is static and independent of the others. The only shared state is a set of ThreadLocal
 * formatters, each built lazily on first use in a thread, because DecimalFormat and
 * SimpleDateFormat instances must not be shared between threads. Count helpers abbreviate by fixed
 * thresholds, date helpers compare a timestamp with the current day, duration helpers split a
 * seconds value, and the text helpers use regular expressions.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Deprecated
public class CommentTextFormatter {
    private static final int THOUSAND = 1000;

    //最多一位小数
    private static final ThreadLocal<DecimalFormat> decimalFormat = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return createFormat();
        }

        protected DecimalFormat createFormat() {
            return new DecimalFormat("0.#");
        }
    };
    //年月日获得
    private static final ThreadLocal<SimpleDateFormat> chineseDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy年MM月dd日获得", Locale.CHINA);
        }
    };

    //月-日
    private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("M-d", Locale.getDefault());
        }
    };

    //月.日
    private static final ThreadLocal<SimpleDateFormat> monthDotDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }

        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("M.d", Locale.getDefault());
        }
    };

    /**
     * 格式化评论总数
     */
    public static String formatCommentCount(int count) {
        // Zero, negatives and counts up to 4 get the fixed text; 5 gives "5点评" and 25000 gives
        // "2.5万点评".
        if (count <= 4) {
            return "评论过少";
        }
        return formatWanCount(count) + "点评";
    }

    /**
     * 格式化数量，120000格式化为12万
     */
    public static String formatWanCount(int count) {
        // Below 10000, negatives included, the digits print as-is. From 10000 to 99999 one decimal
        // is kept: 25000 gives "2.5万" and an exact multiple like 30000 gives "3万". From 100000 to
        // 9999999 integer division drops the remainder, so 123456 gives "12万". Anything larger is
        // capped at "999万+".
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000) {
            if (count % 10000 == 0) {
                return count / 10000 + "万";
            }
            return decimalFormat.get().format(count / 10000f) + "万";
        } else if (count < 10000000) {
            return count / 10000 + "万";
        } else {
            return "999万+";
        }
    }

    public static String formatThousandCount(int count) {
        if (count < THOUSAND) {
            return String.valueOf(count);
        } else {
            // 1000 gives "1K", 1200 gives "1.2K" and 25000 gives "25K". There is no upper cap, so
            // 2000000 gives "2000K".
            return decimalFormat.get().format(count / 1000f) + "K";
        }
    }

    public static String formatCappedCount(int count) {
        if (count < THOUSAND) {
            return String.valueOf(count);
        } else {
            // Every value from 1000 up shows the same text, so 1000 and 5000000 both give "999+".
            return "999+";
        }
    }

    /**
     * 格式化相对日期，当天格式化为“今天”
     */
    public static String formatRelativeDate(long time) {
        // Both Calendars use the default time zone, and today is matched by year plus day-of-year.
        // The timestamp is then moved forward one day and matched again to detect yesterday.
        // Calendar.add rolls the year, so Dec 31 of last year seen on Jan 1 still reads "昨天".
        // Future times and older dates fall through to "M-d".
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            return "今天";
        }
        // SHOW 昨天
        {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                return "昨天";
            }
        }
        return monthDayFormat.get().format(new Date(time));
    }

    /**
     * 格式化相对日期，当天格式化为“— 今天 —”
     */
    public static String formatRelativeDateBanner(long time) {
        // Uses the same today and yesterday test as formatRelativeDate, but the fallback is "M.d"
        // wrapped in dashes, such as "— 3.5 —".
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
            return "— 今天 —";
        }
        // SHOW 昨天
        {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            if (calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                return "— 昨天 —";
            }
        }
        return "— " + monthDotDayFormat.get().format(new Date(time)) + " —";
    }

    /**
     * The arithmetic treats duration as seconds: 3725 gives "01'02'05" and 125 gives "02'05". Zero
     * or negative input returns "". Hours are not capped, so 360000 gives "100'00'00".
     */
    public static String formatCountdown(long duration) {
        long hour = duration / 3600;
        long minute = duration / 60 % 60;
        long second = duration % 60;
        if (duration <= 0) {
            return "";
        }
        if (duration < 3600) {
            return String.format(Locale.CHINA, "%02d'%02d", minute, second);
        }
        return String.format(Locale.CHINA, "%02d'%02d'%02d", hour, minute, second);
    }

    /**
     * Seconds are truncated to whole minutes. Any value from 1 to 59 shows "1分钟", 150 shows "2分钟",
     * 3660 shows "1小时1分钟" and 7200 shows "2小时".
     */
    public static String formatDuration(long duration) {
        long hour = duration / 3600;
        long minute = duration / 60 % 60;
        if (duration <= 0) {
            return "";
        }
        if (duration < 60) {
            return "1" + "分钟";
        }
        if (duration < 3600) {
            return String.format(Locale.CHINA, "%d分钟", minute);
        }
        if (minute != 0) {
            return String.format(Locale.CHINA, "%d小时%d分钟", hour, minute);
        }
        return String.format(Locale.CHINA, "%d小时", hour);
    }

    /**
     * 去除所有html标签
     *
     * @param html 带有html标签的字符串
     * @return 过滤掉标签后的字符串
     */
    public static String stripHtml(String html) {
        if (html == null) return null;
        // Strips tags and named entities such as &amp; without decoding them; numeric entities
        // like &#39; remain.
        Pattern pattern = Pattern.compile("<([^>]*)>|&\\w+;", Pattern.CASE_INSENSITIVE);
        // Using an empty replacement in the find/appendReplacement loop deletes each match and
        // keeps the text between matches; a "<" with no closing ">" stays.
        Matcher matcher = pattern.matcher(html);
        StringBuffer sb = new StringBuffer();
        boolean result1 = matcher.find();
        while (result1) {
            matcher.appendReplacement(sb, "");
            result1 = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public static CharSequence compressNewlines(CharSequence input) {
        // Otherwise each run of "\n" becomes one, so "a\n\n\nb" becomes "a\nb". Because "\r" is
        // not matched, "\r\n\r\n" stays as it is. replaceAll returns a plain String, so any spans
        // on the input are not carried over.
        if (input == null || input.length() <= 0) {
            return input;
        }
        Pattern pattern = Pattern.compile("[\\n]+");
        Matcher matcher = pattern.matcher(input);
        return matcher.replaceAll("\n");
    }
}
