/*
 * Adds ColorClickSpan click targets to text that is already spannable. One pass marks digit runs
 * and another marks whatever LinkPatterns.PATTERN matches. Both passes skip any range where
 * getSpans already finds a ColorClickSpan. Because of that, running the link pass first keeps
 * digits inside a link from getting their own span, and running either pass twice adds no
 * duplicates. Both passes change the Spannable they are given and return that same object.
 */
package cn.brivovia.modules.im.common.span;

import android.text.Spannable;
import android.text.Spanned;

import cn.brivovia.library.util.pattern.LinkPatterns;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Build ClickSpan
 */
public class ClickSpanLinkifier {

    //数字串的最大长度
    public static final int MAX_NUMBER_LENGTH = 18;

    /**
     * 给一段文本中位数不少于minDigits的数字串添加监听器
     *
     * @param spannable 已存在的一段文本
     * @param color     文本颜色，-1的时候使用链接颜色
     * @param minDigits 最小的数字串位数限制
     * @param listener  监听器
     * @return 返回更新后的文本
     */
    public static Spannable addDigitSpans(Spannable spannable, int color, int minDigits, ColorClickSpan.OnClickListener listener) {
        // A null exclusion list means no digit run is excluded by text.
        return addDigitSpans(spannable, color, minDigits, null, listener);
    }

    /**
     * 添加指定url不处理
     * @param spannable
     * @param color
     * @param minDigits
     * @param excludeUrls 包含在其中的数字串不处理
     * @param listener
     */
    public static Spannable addDigitSpans(Spannable spannable, int color, int minDigits, List<String> excludeUrls, ColorClickSpan.OnClickListener listener) {
        // The pattern is built from minDigits, so minDigits 6 gives \d{6,}. The match is greedy,
        // so every run of consecutive digits is one match.
        final Matcher matcher = Pattern.compile("(\\d{" + minDigits + ",})").matcher(spannable);
        // The first find only checks that there is any match; reset rewinds the matcher so the
        // loop does not skip that first match.
        if (matcher.find()) {
            matcher.reset();
            while (matcher.find()) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();

                //超过18位数字的文本，不作处理显示即可
                if (endIndex - startIndex > MAX_NUMBER_LENGTH) {
                    continue;
                }

                final String url = matcher.group();
                // 已识别为其他链接事件，忽略该数字串
                ColorClickSpan[] spans = spannable.getSpans(startIndex, endIndex, ColorClickSpan.class);
                if (spans != null && spans.length > 0) {
                    continue;
                }

                // Exclusion works on substrings: an entry such as "page/123456" excludes the digit
                // run "123456" wherever it appears in the text.
                if (excludeUrls != null && listContains(excludeUrls, url)) {
                    continue;
                }

                // Only ranges inside the text and in the right order reach setSpan.
                if (startIndex < 0 || endIndex < 0 || startIndex > endIndex || endIndex > spannable.length()) {
                    continue;
                }

                //将数字串添加到链接中
                spannable.setSpan(new ColorClickSpan(url, color, listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Returns the same instance it was passed, now holding the new spans.
        return spannable;
    }

    /**
     * Linear scan that returns true as soon as any entry contains url as a substring; it does not
     * test for equality.
     */
    private static boolean listContains(List<String> urls, String url) {
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            if (urls.get(i).contains(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 给一段文本中的链接添加监听器
     *
     * @param spannable 文本
     * @param color     文本颜色，-1的时候使用链接颜色
     * @param listener  监听器
     */
    public static Spannable addPatternSpans(Spannable spannable, int color, ColorClickSpan.OnClickListener listener) {
        // What counts as a link is defined entirely by LinkPatterns.PATTERN.
        final Matcher matcher = LinkPatterns.PATTERN.matcher(spannable);
        if (matcher.find()) {
            matcher.reset();
            while (matcher.find()) {
                final int startIndex = matcher.start();
                final int endIndex = matcher.end();
                final String url = matcher.group();
                // 已添加过ClickSpan，忽略该链接
                ColorClickSpan[] spans = spannable.getSpans(startIndex, endIndex, ColorClickSpan.class);
                // A range that already has a ColorClickSpan keeps it, so the first listener and
                // colour applied to that range stay in place.
                if (spans != null && spans.length > 0) {
                    continue;
                }

                if (startIndex < 0 || endIndex < 0 || startIndex > endIndex || endIndex > spannable.length()) {
                    continue;
                }
                //将该链接添加到ClickSpan中
                spannable.setSpan(new ColorClickSpan(url, color, listener), startIndex, endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

}
