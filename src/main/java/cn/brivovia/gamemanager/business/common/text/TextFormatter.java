/*
 * Static helpers that turn numbers, durations, timestamps and post text into display strings.
 * Formatter objects that are not thread-safe are kept in ThreadLocals, so each thread reuses its
 * own copy. The text helpers are chained by formatText, which strips ngame blocks, HTML, bbcode
 * and line breaks in that order.
 */
package cn.brivovia.gamemanager.business.common.text;

import android.text.TextUtils;

import cn.brivovia.library.util.DateUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 格式化一些文字样式以便于显示.
 */
public class TextFormatter {

    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * 将数字格式化为万做单位的,可以保留一位小数.
     */
    private static final ThreadLocal<DecimalFormat> DECIMAL_FORMATS = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return create();
        }

        protected DecimalFormat create() {
            return new DecimalFormat("0.#");
        }
    };

    /**
     * 将年月日转成中文格式.
     */
    private static final ThreadLocal<SimpleDateFormat> CHINESE_DATE_FORMATS = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy年MM月dd日获得", Locale.CHINA);
        }
    };
    /**
     * "M-d" is not zero-padded: 7 March gives "3-7". It uses the default locale.
     */
    private static final ThreadLocal<SimpleDateFormat> MONTH_DAY_FORMATS = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("M-d", Locale.getDefault());
        }
    };
    private static final ThreadLocal<SimpleDateFormat> DOT_DATE_FORMATS = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("M.d", Locale.getDefault());
        }
    };

    /**
     * 将播放个数按万显示。(保留1位小数)
     */
    public static String formatWanCount(long count) {
        // Non-positive counts give an empty string and counts below 10000 are shown as they are.
        // Otherwise the count is divided as a float: 12345 gives 1.2345 and prints "1.2万"; 15000
        // gives "1.5万".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        if (count <= 0) {
            return "";
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return decimalFormat.format(count * 1.0f / 10000) + "万";
    }

    /**
     * 格式化播放视频的剩余时长.
     *
     * @param ms 所用剩余毫秒
     * @return 格式化后的字符串
     */
    public static String formatDuration(long ms) {
        // Sub-second remainders are truncated. 3725000 ms is 3725 s, so h=1, m=2, s=5 and the
        // result is "1:02:05". Without hours, 65000 ms gives "01:05". Hours are not wrapped, so
        // 100 hours prints as "100:00:00".
        long second = ms / MILLIS_PER_SECOND;

        long seconds = second % 60;
        long minutes = (second / 60) % 60;
        long hours = (second / (60 * 60));

        StringBuilder time = new StringBuilder();
        Formatter formatter = new Formatter(time, Locale.getDefault());

        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 将评论个数格式化为点评数显示，不多于4个时显示"评论过少".
     */
    public static String formatCommentCount(int count) {
        // Counts of 4 or less give a fixed notice; 5 gives "5点评" and 25000 gives "2.5万点评".
        if (count <= 4) {
            return "评论过少";
        }
        return formatPlayCount(count) + "点评";
    }

    /**
     * 将播放个数按 四舍五入 显示。(保留1位小数)
     */
    public static String formatPlayCount(int count) {
        // There are four ranges. Below 10000 the count is shown plainly. From 10000 to 99999 it
        // gets one decimal unless it is a whole multiple: 25000 gives "2.5万", 30000 gives "3万".
        // From 100000 to 9999999 integer division truncates: 1234567 gives "123万". At 10000000 and
        // above it is capped.
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000) {
            if (count % 10000 == 0) {
                return count / 10000 + "万";
            } else {
                return DECIMAL_FORMATS.get().format((float) count / 10000) + "万";
            }
        } else if (count < 10000000) {
            return count / 10000 + "万";
        } else {
            return "999万+";
        }
    }

    /**
     * 小于1000时原样显示，否则显示"999+".
     */
    public static String formatSmallCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else {
            return "999+";
        }
    }

    public static String formatTime(long numberStr) {
        // Delegates to DateUtil.formatSmartTime with 0L as the second argument.
        return DateUtil.formatSmartTime(numberStr, 0L);
    }

    /**
     * 格式化日期，支持 "今天" "昨天" 和其他的月-日格式.
     *
     * @param mills 毫秒值
     */
    public static String formatDayLabel(long mills) {
        // First compares year and day-of-year of the given time with now. Then it moves the given
        // time forward one day; if that lands on today, the time was yesterday. Calendar.add
        // carries into the next year, so 31 Dec still reads as yesterday on 1 Jan. Future days and
        // older days fall through to the "M-d" form.
        Calendar dateTime = Calendar.getInstance();
        Calendar dayTime = Calendar.getInstance();

        dayTime.setTimeInMillis(mills);

        if (dayTime.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
                && dateTime.get(Calendar.DAY_OF_YEAR) == dayTime.get(Calendar.DAY_OF_YEAR)) {
            return "今天";
        }

        dayTime.add(Calendar.DAY_OF_YEAR, 1);

        if (dayTime.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
                && dateTime.get(Calendar.DAY_OF_YEAR) == dayTime.get(Calendar.DAY_OF_YEAR)) {
            return "昨天";
        }

        return MONTH_DAY_FORMATS.get().format(new Date(mills));
    }

    /**
     * 格式化日期，支持 "今天" "昨天" 和其他的月.日格式，并且会用 "—" 做装饰.
     *
     * @param millis 毫秒值
     */
    public static String formatDayLabelDecorated(long millis) {
        // The same day logic as formatDayLabel, but it uses the "M.d" pattern and wraps every
        // result in dashes, for example "— 3.7 —".
        Calendar dateTime = Calendar.getInstance();
        Calendar dayTime = Calendar.getInstance();

        dayTime.setTimeInMillis(millis);

        if (dayTime.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
                && dateTime.get(Calendar.DAY_OF_YEAR) == dayTime.get(Calendar.DAY_OF_YEAR)) {
            return "— 今天 —";
        }

        dayTime.add(Calendar.DAY_OF_YEAR, 1);

        if (dayTime.get(Calendar.YEAR) == dateTime.get(Calendar.YEAR)
                && dateTime.get(Calendar.DAY_OF_YEAR) == dayTime.get(Calendar.DAY_OF_YEAR)) {
            return "— 昨天 —";
        }

        return "— " + DOT_DATE_FORMATS.get().format(new Date(millis)) + " —";
    }

    /**
     * 获取 秒 转成 n'n'n的格式.
     *
     * @param second 秒
     * @return String 字符串格式:n'n'n
     */
    public static String formatMinuteSecond(long second) {
        // For 125 s the result is "02'05", and for 3725 s it is "01'02'05". Zero or negative input
        // gives an empty string, and hours are only shown from 3600 s on.
        long hour = second / 3600;
        long minute = second / 60 % 60;
        long seconds = second % 60;
        String str = "";
        if (second <= 0) {
            str = "";
        } else if (second < 3600) {
            str = String.format(Locale.CHINA, "%02d'%02d", minute, seconds);
        } else {
            str = String.format(Locale.CHINA, "%02d'%02d'%02d", hour, minute, seconds);
        }
        return str;
    }

    /**
     * 获取 秒 转成 x时x分的格式.
     *
     * @param second 秒
     * @return String 字符串格式:n时n分
     */
    public static String formatHourMinute(long second) {
        // Minutes are truncated, not rounded. 30 s gives "1分钟" and 150 s gives "2分钟". 3600 s gives
        // "1小时" with the zero minutes dropped, and 3725 s gives "1小时2分钟".
        long hour = second / 3600;
        long minute = second / 60 % 60;
        String str = "";
        if (second <= 0) {
            str = "";
        } else if (second < 60) {
            str = "1分钟";
        } else if (second < 3600) {
            str = String.format(Locale.CHINA, "%d分钟", minute);
        } else {
            if (minute != 0) {
                str = String.format(Locale.CHINA, "%d小时%d分钟", hour, minute);
            } else {
                str = String.format(Locale.CHINA, "%d小时", hour);
            }

        }
        return str;

    }

    /**
     * 去除所有的HTML标签.
     *
     * @param html 需要格式化的HTML
     * @return 去除所有HTML标签的文本
     */
    public static String stripHtmlTags(String html) {
        if (html == null) {
            return null;
        }

        //去除所有的html标签
        return Pattern.compile("<([^>]*)>|&\\w+;", Pattern.CASE_INSENSITIVE)
                .matcher(html).replaceAll("");
    }

    /**
     * 将连续的换行合并为一个.
     */
    public static CharSequence collapseNewlines(CharSequence text) {
        if (text != null && text.length() > 0) {
            // Only runs of '\n' are merged, so in "\r\n\r\n" the '\r' characters keep the two
            // newlines apart. Null or empty input is returned unchanged.
            return Pattern.compile("[\\n]+").matcher(text).replaceAll("\n");
        }
        return text;
    }

    /**
     * 去除[ngame][/ngame]标签及其之间的文字.
     *
     * @param text 需要格式化的文本
     * @return 去除[ngame]标签及其内容后的文本
     */
    public static String stripNgameTags(String text) {
        if (text == null) {
            return null;
        }

        // (?s) lets '.' cross newlines, and the lazy quantifier removes each tag pair separately
        // instead of everything between the first opening and the last closing tag. An opening tag
        // with no closing tag is left in place.
        return text.replaceAll("(?s)\\[ngame\\].*?\\[/ngame\\]", "");
    }

    /**
     * 去除所有bbcode标签，
     * 但对图片imgUrl的标签[图片]做了特殊处理.
     *
     * @param text 需要格式化的文本
     * @return 去除所有bbcode标签的文本
     */
    public static String stripBbCodes(String text) {
        if (text == null) {
            return text;
        }
        //保护[图片]字样的标签
        text = text.replaceAll("\\[图片\\]", "{图片}");

        // Image tags are replaced before the generic strip. Otherwise only [img] and [/img] would
        // be removed and the URL text between them would stay visible. The URL must contain no
        // whitespace to match.
        text = Pattern.compile("\\[img\\]\\S+?\\[/img\\]", Pattern.DOTALL)
                .matcher(text).replaceAll("{图片}");

        //将[*]*[/*]之间的字符串替换为空字符串
        text = Pattern.compile("\\[/?\\w+\\]", Pattern.DOTALL)
                .matcher(text).replaceAll("");

        //还原[图片]字样的标签
        return text.replace("{图片}", "[图片]");
    }


    /**
     * 去除\n、\r符.
     *
     * @param text 原文
     * @return 格式化后的文本
     */
    public static String removeLineBreaks(String text) {
        if (text == null) {
            return text;
        }

        // Each '\n' and '\r' is deleted without a space in its place, so the lines on either side
        // run together.
        return Pattern.compile("\n|\r", Pattern.DOTALL)
                .matcher(text).replaceAll("");

    }

    /**
     * 格式化帖子文本.
     *
     * @param text 任意贴内文本
     */
    public static String formatText(String text) {
        // Each step returns null for null input, so a null text passes through all four steps and
        // ends as "" through the isEmpty check.
        text = stripNgameTags(text);
        text = stripHtmlTags(text);
        text = stripBbCodes(text);
        text = removeLineBreaks(text);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text;
    }

}
