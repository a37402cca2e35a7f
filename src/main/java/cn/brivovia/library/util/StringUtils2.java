/*
 * Static helpers for strings: SQL quote escaping, URL encoding and query parsing, HTML handling,
 * character and display-width counting, date, duration and file-size formatting, and lenient
 * number parsing. Nearly every method works only on its arguments. The shared state is a set of
 * constants, and SHORT_TIME_FORMAT is the only formatter instance that is reused across calls. The
 * formatDate and formatDateTime overloads all go through formatDate(Date, String), which builds a
 * new SimpleDateFormat each time. Both query parsers start from getQueryString and split the
 * result on '&' and '='.
 */
package cn.brivovia.library.util;

import android.net.Uri;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import cn.brivovia.library.stat.log.NgLog;

public class StringUtils2 {

    public static final String EMPTY = "";

    /**
     * 手机号码检测正则表达式
     */
    private static final String PHONE_REGEX = "^(1)\\d{10}$";

    /**
     * 日期格式
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * 日期时间格式
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * 用于生成文件名称的日期格式
     */
    private static final String FILE_DATE_FORMAT = "yyyy-MM-dd-HH-mm-ss";

    private static final double BYTES_PER_KB = 1024.0;
    private static final double BYTES_PER_MB = BYTES_PER_KB * BYTES_PER_KB;
    private static final double BYTES_PER_GB = BYTES_PER_MB * BYTES_PER_KB;

	/**
	 * Unlike the other date formats, this is one shared formatter instance, used by currentTime.
	 */
	public static final SimpleDateFormat SHORT_TIME_FORMAT = new SimpleDateFormat("HH:mm");
    
    private static final Pattern QUOTE_PATTERN = Pattern.compile("'");

    /**
     * Escape quotes for SQL handling
     *
     * @param param the string to escape
     * @return the escaped string
     */
    public static String escapeSql(String param) {
        if (param == null) {
            return null;
        }
        // Each single quote is doubled, so "it's" becomes "it''s"; other characters are left as
        // they are.
        return QUOTE_PATTERN.matcher(param).replaceAll("''");
    }

    public static String extractText(String content) {
        // Items whose type is 2 add their altText, and all others add their plainText. The joined
        // text is upper-cased, and an empty or null item list gives "".
        ArrayList<UpdateTask.Item> items = UpdateTask.getInstance().parseItems(content);
        StringBuilder result = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (UpdateTask.Item item : items) {
                if (2 == item.type) {
                    result.append(item.altText);
                } else {
                    result.append(item.plainText);
                }
            }
        }

        return result.toString().toUpperCase();
    }

    /**
     * 转换字符到UTF-8编码
     */
    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
            NgLog.warn(e);
            return url;
        }
    }

    /**
     * 全角转半角
     *
     * @param str
     * @return
     */
    public static String toHalfWidth(String str) {
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000 (12288) becomes an ASCII space.
            if (c[i] == (char) 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars 65281 to 65374 shift down by 65248 onto ASCII 33 to 126; for example, 65313
            // becomes 65, 'A'.
            if (c[i] > (char) 65280 && c[i] < (char) 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 将Html转换成纯文本
     */
    public static String htmlToText(String html) {
        if (TextUtils.isEmpty(html)) {
            // A null or empty input is returned as it is rather than parsed.
            return html;
        } else {
            return Html.fromHtml(html).toString();
        }
    }

    /**
     * 移除HTML标签和实体
     *
     * @param inputString 要过滤的HTML文档
     * @return 过滤后的HTML文档
     */
    public static String stripTags(String inputString) {
        if (inputString == null) {
            return null;
        }

        // The pattern is compiled on every call. Entities are removed, not decoded, so "&amp;"
        // disappears instead of becoming "&".
        return Pattern.compile("<([^>]*)>|&\\w+;", Pattern.CASE_INSENSITIVE).matcher(inputString)
                .replaceAll("");
    }

    /**
     * @return a constant representing the current time
     */
    public static String currentTime() {
        Date time = Calendar.getInstance().getTime();
        // The clock is 24-hour with no seconds, for example "09:05".
        return SHORT_TIME_FORMAT.format(time);
    }

    /**
     * Return char at the specified location in the specified String, return ' ' when String is null or length is 0.
     *
     * @param str   String
     * @param index location
     * @return char at the specified location in the specified String
     */
    public static char charAt(String str, int index) {
        if (str == null || str.length() <= 0) {
            return ' ';// Blank space
        }

        // The index is passed straight to String.charAt; only a null or empty string gets the
        // blank result.
        return str.charAt(index);
    }

    /**
     * 计算字符串的宽度（dip）
     *
     * @param str      文本
     * @param fontSize 字号
     * @return
     */
    public static float measureTextWidth(String str, float fontSize) {
        if (isEmpty(str)) {
            return 0;
        }

        TextPaint tp = new TextPaint();
        tp.setTextSize(fontSize);

        // Leading and trailing whitespace is not measured.
        float width = tp.measureText(str.trim());
        // 控制误差
        width += (int) (fontSize * 0.1);
        return width;
    }

    /**
     * 格式化日期时间
     */
    public static String formatDate(Date date, String format) {
        // A new formatter is built per call, using the default locale and time zone.
        DateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 格式化日期
     **/
    public static String formatDate(Date date) {
        return formatDate(date, DATE_FORMAT);
    }

    /**
     * 格式化日期
     *
     * @param date
     * @return 返回String类型的date
     */
    public static String formatDate(long date) {
        return formatDate(new Date(date), DATE_FORMAT);
    }

    /**
     * @return 返回今天的格式化日期。
     */
    public static String today() {
        return formatDate(new Date(), DATE_FORMAT);
    }

	/**
	 * Create a filename (not full file path) by timestamp from the current local time, in the form "yyyy-MM-dd-HH-mm-ss".
	 *
	 * @return file name
	 */
	public static String currentFileTimestamp() {
		java.util.Date now = new Date(System.currentTimeMillis());
		// The hyphen-only pattern gives a name like "2001-02-03-04-05-06".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FILE_DATE_FORMAT);
		String filename = simpleDateFormat.format(now);

		return filename;
	}
	
    /**
     * 返回当前日期时间字符串。
     */
    public static String currentDateTime() {
        return formatDate(new Date(), DATE_TIME_FORMAT);
    }

    /**
     * 格式化日期时间
     **/
    public static String formatDateTime(Date date) {
        return formatDate(date, DATE_TIME_FORMAT);
    }

    /**
     * 格式化日期时间
     *
     * @param date
     * @return 返回String类型的date
     */
    public static String formatDateTime(long date) {
        return formatDate(new Date(date), DATE_TIME_FORMAT);
    }


    /**
     * 获取指定时区日历的当前日期字符串
     *
     * @param localeString
     * @return 格式化的日期
     */
    public static String formatTimeZone(String localeString) {
        // An ID that TimeZone does not recognise resolves to GMT.
        TimeZone tz = TimeZone.getTimeZone(localeString);
        Calendar c = Calendar.getInstance(tz);
        // The date is formatted in the time zone given.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setTimeZone(tz);
        return sdf.format(c.getTime());
    }

    /**
     * 合并字符串
     */
    public static String join(ArrayList<String> items, String regex) {
        StringBuffer postbody = new StringBuffer();
        if (items != null && items.size() > 0) {
            for (String i : items) {
                postbody.append(i);
                postbody.append(regex);
            }

            // Removes the trailing separator.
            postbody.delete(postbody.length() - String.valueOf(regex).length(), postbody.length());
        }

        return postbody.toString();
    }
    
    /**
     * 合并字符串
     */
    public static String join(Iterator<String> items, String regex) {
        StringBuffer postbody = new StringBuffer();
        if (items != null) {
            while (items.hasNext()) {
                String s = items.next();
                postbody.append(s);
                postbody.append(regex);
            }
            // Checks the buffer rather than counting items. An empty iterator gives "" and never
            // reaches the delete.
            if(postbody.length()>0) {
            	postbody.delete(postbody.length() - String.valueOf(regex).length(), postbody.length());
            }
        }

        return postbody.toString();
    }

    /**
     * 检查字符串是否为空
     *
     * @return {@code true} the string is null or zero length
     */
    public static boolean isNotEmpty(String string) {
        // True only for a non-null string with at least one char; whitespace counts as content
        // here, unlike isBlank.
        return !isEmpty(string);
    }

    /**
     * The string's UTF-8 bytes as lower-case hex, e.g. "ab" gives "6162".
     */
    public static String toHex(String string) {
        StringBuilder sb = new StringBuilder();
        if (string != null) {
            for (byte b : string.getBytes(java.nio.charset.Charset.forName("UTF-8"))) {
                // Masking with 0xff keeps bytes of 128 and up positive, so one byte prints as two
                // hex digits instead of eight.
                sb.append(String.format("%02x", b & 0xff));
            }
        }
        return sb.toString();
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    /**
     * Whether both are null or equal.
     */
    public static boolean equalsNullSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 清除字符串两边的空白符
     */
    public static String trimToEmpty(String string) {
        return string == null ? EMPTY : string.trim();
    }

    /**
     * 格式化时长
     *
     * @param duration 时长，单位：毫秒（ms）
     */
    public static String formatDuration(long duration) {
        // The milliseconds are cut off, not rounded.
        int seconds = (int) (duration / 1000);

        int s = seconds % 60;
        int m = (seconds / 60) % 60;
        // Hours are not wrapped at 24, so 90000000 ms gives "25:00:00".
        int h = seconds / 3600;

        // Durations under an hour drop the hour field; 65000 ms gives "01:05".
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        } else {
            return String.format("%02d:%02d", m, s);
        }
    }

    /**
     * 将时长格式化为"分:秒"格式
     *
     * @param seconds the time to be formatted (seconds)
     * @return the formatted time in following format - MM:SS
     */
    public static String formatSeconds(int seconds) {
        int s = seconds % 60;
        // Whole hours are dropped, so 3725 seconds gives "02:05".
        int m = (seconds / 60) % 60;
        return String.format("%02d:%02d", m, s);
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return 格式化的结果
     */
    public static String formatFileSize(long size) {
        String result;
        // Each range is divided by its own unit and shown to one decimal; 1536 gives "1.5KB", and
        // 500 gives "500B".
        if (size < BYTES_PER_KB) {
            result = size + "B";
        } else if (size < BYTES_PER_MB) {
            result = String.format("%.1f", size / BYTES_PER_KB) + "KB";
        } else if (size < BYTES_PER_GB) {
            result = String.format("%.1f", size / BYTES_PER_MB) + "MB";
        } else {
            result = String.format("%.1f", size / BYTES_PER_GB) + "GB";
        }
        return result;
    }

    /**
     * Extract between text.<br>
     * If content = "abc-def-ghi-" before = "-" and after = "-", return "def"
     *
     * @param content the content to extract
     * @param before  the content before
     * @param after   the content after
     * @return the content between
     */
    public static String extractBetween(String content, String before, String after, String defaultValue) {
        int start = 0;
        // before must be non-null because its length is read before the isEmpty check.
        int iBefore = before.length();
        int iAfter = 0;

        if (isEmpty(before)) {
            start = 0;
        } else {
            start = content.indexOf(before);
        }

        String result = "";
        if (start > -1) {
            if (isEmpty(after)) {
                iAfter = -1;
            } else {
                // The search for after starts just past the first match of before, so an earlier
                // occurrence of after is skipped.
                iAfter = content.indexOf(after, iBefore + start);
            }

            if (iAfter > -1) {
                result = content.substring(0 + start + before.length(), iAfter);
            } else {
                // When after is empty or missing, the result runs to the end of the content.
                result = content.substring(0 + start + before.length());
            }
        } else {
            // defaultValue is used only when before is non-empty and not found.
            result = defaultValue;
        }

        return result;
    }

    public static String extractBetween(String content, String before, String after) {
        return extractBetween(content, before, after, EMPTY);
    }

    /**
     * 将连续的字符串合并成一个字符串，可以传递多个值<br>
     * <code>
     * 示例：加上文件后缀到文件名。
     * StringUtils2.concat(fileName, dot, fileExtension)</code>
     *
     * @param params 字符串参数
     */
    public static String concat(String... params) {
        StringBuffer sb = new StringBuffer();
        if (params != null) {
            for (String param : params) {
                // Null elements are skipped instead of being written as "null".
                if (param != null) {
                    sb.append(param);
                }
            }
        }
        return sb.toString();
    }

    /**
     * 获取宽字符的个数
     *
     * @param str String
     * @return count
     */
    public static int countWideChars(String str) {
        int len = str.length();

        int wideCount = 0;
        for (int i = 0; i < len; i++) {
            String temp = String.valueOf(str.charAt(i));
            // getBytes uses the platform charset, UTF-8 on Android, where chars from U+0800 upward
            // take three bytes. So 'a' counts as narrow and a CJK ideograph counts as wide.
            int charLen = temp.getBytes().length;
            // 等于3说明是宽字符
            if (charLen == 3) {
                wideCount++;
            }
        }

        return wideCount;
    }

    /**
     * 获取窄字符的个数
     *
     * @param str String
     * @return count
     */
    public static int countNarrowChars(String str) {
        int len = str.length();

        int narrowCount = 0;
        for (int i = 0; i < len; i++) {
            String temp = String.valueOf(str.charAt(i));
            // Complement of countWideChars: any char not three bytes long, including a lone
            // surrogate half, counts here.
            int charLen = temp.getBytes().length;
            // 等于3说明是宽字符
            if (charLen != 3) {
                narrowCount++;
            }
        }

        return narrowCount;
    }

    /**
     * 获取转码处理的URL字符串
     *
     * @param url
     * @return the encoded url
     */
    public static String urlEncodeUtf8(String url) {
        try {
            return java.net.URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }

    public static String escapeUnicode(String input) {
        StringBuilder b = new StringBuilder();
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char c = input.charAt(i);
            if (c > 31 && c < 127) { // Printable ASCII chars
                b.append(c);
            } else {
                b.append(String.format("\\u%04x", (int) c));
            }
        }
        return b.toString();
    }

    /**
     * 判断输入的字符串是否是手机号码
     *
     * @param input 输入的字符串
     * @return 输入的字符串是否是手机号码
     */
    public static boolean isPhoneNumber(String input) {
        // The pattern is anchored at both ends, so the whole input must be '1' followed by exactly
        // ten digits, for example "13800000000".
        return matches(input, PHONE_REGEX);
    }

    /**
     * 判断是否符合给定的正则表达式。
     *
     * @param input 要进行正则处理的字符串
     * @return 是否符合给定的正则表达式
     */
    public static boolean matches(String input, String regex) {
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        Pattern pattern = Pattern.compile(regex);
        // find() accepts a match anywhere unless the regex is anchored, and the pattern is
        // compiled on every call.
        return pattern.matcher(input).find();
    }

    /**
     * 计算字符串显示宽度
     *
     * @param input 输入的字符串
     */
    public static int displayWidth(String input) {
        int width = 0;
        for (int n = 0; n < input.length(); n++) {
            // Chars in the blocks checked by isChineseChar count as two columns, and all others
            // count as one, so "a中" gives 3.
            if (isChineseChar(input.charAt(n))) {
                width += 2;
            } else {
                width++;
            }
        }
        return width;
    }

    /**
     * 判断一个字符是否是中文字符
     *
     * @param c 输入的字符
     * @return true中文字符
     */
    public static boolean isChineseChar(char c) {
        UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // General punctuation and the halfwidth/fullwidth block are included too, so marks like
        // '…' count as Chinese here.
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == UnicodeBlock.GENERAL_PUNCTUATION
                || ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * 返回url中的参数string
     *
     * @param url
     * @return 返回url中的参数string
     */
    public static String getQueryString(String url) {
        if (url == null) {
            return null;
        }
        int colon = url.indexOf(':');

        // Searching from the scheme's colon (or from 0 when there is none) finds the first '?'
        // after it.
        int index = url.indexOf("?", colon);
        if (index != -1) {
            int anchor = url.indexOf('#', colon);
            if (anchor < index) {
                return url.substring(index + 1);
            } else {
                return url.substring(index + 1, anchor);
            }
        }
        return null;
    }

    /**
     * 解析url中的参数对，并以JsonObject的格式返回
     *
     * @param url       解析url
     * @param isDecode: 是否需要解码
     * @return JsonObject
     */
    public static JSONObject parseQueryToJson(String url, boolean isDecode) {
        String query = getQueryString(url);
        // No '?' gives an empty object; "x?" gives an empty query, whose single loop pass adds
        // nothing.
        if (query == null) {
            return new JSONObject();
        }
        JSONObject params = new JSONObject();
        int start = 0;
        int length = query.length();
        do {
            int nextAmpersand = query.indexOf('&', start);
            if (nextAmpersand == -1) {
                nextAmpersand = length;
            }

            // Ignore parameter in the form "=value" and "key"
            int equals = query.indexOf('=', start);
            // A segment with no '=' before the next '&', such as "b" in "a=1&b", is skipped.
            if (equals > nextAmpersand || equals == -1) {
                equals = nextAmpersand;
            }

            if (equals != nextAmpersand) {
                String key = query.substring(start, equals);
                String value = query.substring(equals + 1, nextAmpersand);
                try {
                    if (isDecode) {
                        // When decoding, a non-empty value that parses as a JSON object is stored
                        // as a nested object. Any other value, or one that fails to parse, is
                        // stored as the decoded string.
                        String result = Uri.decode(value);
                        boolean isJsonObject = false;
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                params.put(key, new JSONObject(result));
                                isJsonObject = true;
                            } catch (JSONException e) {
                            }
                        }
                        if(!isJsonObject){
                            params.put(key, result);
                        }

                    } else {
                        // A repeated key keeps the later value, since put replaces it.
                        params.put(key, value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Resuming one past the '&' also skips empty segments such as the middle of
            // "a=1&&b=2".
            start = nextAmpersand + 1;
        } while (start < length);

        return params;
    }


    public static Map<String, String> parseQueryToMap(String url, boolean isDecode) {
        String query = getQueryString(url);
        if (query == null) {
            return new LinkedHashMap<String, String>();
        }
        // LinkedHashMap keeps keys in first-seen order; a repeated key takes the later value but
        // keeps its first position.
        Map<String, String> params = new LinkedHashMap<String, String>();
        int start = 0;
        int length = query.length();
        do {
            int nextAmpersand = query.indexOf('&', start);
            if (nextAmpersand == -1) {
                nextAmpersand = length;
            }

            // Ignore parameter in the form "=value" and "key"
            int equals = query.indexOf('=', start);
            if (equals > nextAmpersand || equals == -1) {
                equals = nextAmpersand;
            }

            if (equals != nextAmpersand) {
                String key = query.substring(start, equals);
                String value = query.substring(equals + 1, nextAmpersand);
                if (isDecode) {
                    params.put(key, Uri.decode(value));
                } else {
                    params.put(key, value);
                }
            }

            start = nextAmpersand + 1;
        } while (start < length);

        return params;
    }

    public static String normalizeUtf8(String content) throws UnsupportedEncodingException {
        // Round-trips through UTF-8 bytes; for well-formed text the result equals the input.
        return new String(content.getBytes("utf-8"), "utf-8");
    }

    public static String safeNormalizeUtf8(String content) {
        String result = "";
        try {
            // A null or empty input gives "" without encoding.
            if (!StringUtils2.isEmpty(content)) {
                result = StringUtils2.normalizeUtf8(content);
            }
        } catch (UnsupportedEncodingException e) {
        }

        return result;
    }

    public static boolean isBlank(String string) {
        // Whitespace-only strings count as blank.
        return string == null || string.trim().length() == 0;
    }

    /**
     * The number in the text, or 0 when there is none.
     */
    public static int toInt(String string) {
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. "4.2" and values past
            // the int range throw and give 0.
            return string == null ? 0 : Integer.parseInt(string.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String string) {
        try {
            // Same rules as toInt but with long range, so "3000000000" parses instead of giving 0.
            return string == null ? 0L : Long.parseLong(string.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
