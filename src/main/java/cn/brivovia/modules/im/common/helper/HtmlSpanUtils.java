/*
 * Converts between HTML and Spannable text whose links are ColorClickSpan. colorizeLinks parses
 * HTML and swaps each URLSpan for a colored clickable span with the same range. toHtml reverses
 * that by wrapping each ColorClickSpan range back in an anchor tag. fromHtmlFirstWord renders only
 * the leading word of a string.
 */
package cn.brivovia.modules.im.common.helper;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import cn.brivovia.modules.im.common.span.ColorClickSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HTML SPAN工具类
 *
 *
 */
public class HtmlSpanUtils {
    /**
     * The star allows a zero-length match, so find always succeeds: "hello world" gives "hello",
     * "a_b" gives "a", and " x" gives an empty string.
     */
    private static final Pattern wordPattern = Pattern.compile("^([^ _-]*)");//取第一个空格、下划线或连字符之前的字符

    /**
     * 将HTML中的链接替换为指定颜色的可点击链接
     */
    public static Spannable colorizeLinks(String contentHtml, int color, ColorClickSpan.OnClickListener listener) {
        if (contentHtml == null) {
            return null;
        }

        Spanned spanned;
        // On API 24 and above these flags put a single line break, rather than a blank line,
        // between paragraphs, divs, headings, lists, list items and blockquotes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(contentHtml, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV |
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM |
                    Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
        } else {
            spanned = Html.fromHtml(contentHtml);
        }

        // Copies the parsed result into a mutable SpannableString so spans can be removed and
        // added.
        SpannableString value = new SpannableString(spanned);

        final int length = value.length();

        URLSpan[] links = value.getSpans(0, length, URLSpan.class);
        for (URLSpan link : links) {
            final int start = value.getSpanStart(link);
            final int end = value.getSpanEnd(link);

            if (isSpanOutOfRange(length, start, end)) {
                continue;
            }

            // The new span keeps the original range and flags; only the span type, color and
            // listener change.
            final int flags = value.getSpanFlags(link);
            value.removeSpan(link);
            value.setSpan(new ColorClickSpan(link.getURL(), color, listener), start, end, flags);
        }

        return value;
    }

    /**
     * True when a range cannot be applied to text of the given length, e.g. length 5 with start 3
     * and end 7.
     */
    private static boolean isSpanOutOfRange(int length, int start, int end) {
        return start < 0 || end < 0 || (end < start) || start > length || end > length;
    }

    public static String toHtml(final Spannable source) {
        ColorClickSpan[] spans = source.getSpans(0, source.length(), ColorClickSpan.class);

        // 从后往前替换，避免前面的替换使后面链接的位置偏移
        Arrays.sort(spans, new Comparator<ColorClickSpan>() {
            @Override
            public int compare(ColorClickSpan first, ColorClickSpan second) {
                // Subtracting the starts orders the spans from the last start to the first.
                return source.getSpanStart(second) - source.getSpanStart(first);
            }
        });

        StringBuilder value = new StringBuilder(source);

        final int length = value.length();

        for (ColorClickSpan span : spans) {
            final int start = source.getSpanStart(span);
            final int end = source.getSpanEnd(span);
            if (isSpanOutOfRange(length, start, end)) {
                continue;
            }
            String blobing = value.substring(start, end);

            // Only the text inside the range is wrapped, and the href is the span's getContent
            // value, so "docs" at 0..4 with content u becomes <a href='u'>docs</a>.
            value.replace(start, end, String.format("<a href='%s'>%s</a>", span.getContent(), blobing));
        }

        return value.toString();
    }

    public static Spanned fromHtmlFirstWord(String source) {
        if (source != null) {
            Matcher m = wordPattern.matcher(source);
            // The literal "Not Found" is always rendered whole instead of being cut to its first
            // word.
            if ("Not Found".equals(source) || !m.find()) {
                return Html.fromHtml(source);
            }
            return Html.fromHtml(m.group(1));
        }
        return null;
    }
}
