/*
 * Converts between HTML and spannable text for message summaries. htmlToSpannable parses HTML and
 * swaps each URLSpan for a LinkSpan that carries the given type and listener. spannableToHtml does
 * the reverse for LinkSpans, writing anchor tags. parseHtmlLabel parses only the first word of a
 * label.
 */
package cn.brivovia.modules.im.common.summary;

import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;

import cn.brivovia.modules.im.common.link.LinkSpan;

import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HtmlTextUtils {

    /**
     * Captures the leading characters up to the first space, underscore or hyphen. Because of *,
     * it always matches, possibly with an empty string.
     */
    private static final Pattern FIRST_WORD_PATTERN = Pattern.compile("^([^ _-]*)");

    public static Spannable htmlToSpannable(String html, int type, LinkSpan.LinkSpanListener linkSpanListenter) {
        if (html == null) {
            return null;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 24 and later, the flags value 63 is passed to fromHtml; older versions use the
        // legacy single-argument call.
        Spanned spanned = sdkInt >= 24 ? Html.fromHtml(html, 63) : Html.fromHtml(html);
        SpannableString spannableString = new SpannableString(spanned);
        int length = spannableString.length();
        for (URLSpan uRLSpan : (URLSpan[]) spannableString.getSpans(0, length, URLSpan.class)) {
            int spanStart = spannableString.getSpanStart(uRLSpan);
            int spanEnd = spannableString.getSpanEnd(uRLSpan);
            if (!isOutOfRange(length, spanStart, spanEnd)) {
                int spanFlags = spannableString.getSpanFlags(uRLSpan);
                // The URLSpan is removed before the LinkSpan is set, so the range ends up with one
                // link, keeping the original flags.
                spannableString.removeSpan(uRLSpan);
                spannableString.setSpan(new LinkSpan(uRLSpan.getURL(), type, linkSpanListenter), spanStart, spanEnd, spanFlags);
            }
        }
        return spannableString;
    }

    private static boolean isOutOfRange(int length, int spanStart, int spanEnd) {
        return spanStart < 0 || spanEnd < 0 || spanEnd < spanStart || spanStart > length || spanEnd > length;
    }

    public static String spannableToHtml(final Spannable spannable) {
        LinkSpan[] linkSpanArr = spannable.getSpans(0, spannable.length(), LinkSpan.class);
        // Replace from the last span backwards so the offsets of earlier spans stay valid
        Arrays.sort(linkSpanArr, new Comparator<LinkSpan>() {
            @Override
            public int compare(LinkSpan first, LinkSpan second) {
                return spannable.getSpanStart(second) - spannable.getSpanStart(first);
            }
        });
        StringBuilder sb = new StringBuilder(spannable);
        int length = sb.length();
        for (LinkSpan linkSpan : linkSpanArr) {
            int spanStart = spannable.getSpanStart(linkSpan);
            int spanEnd = spannable.getSpanEnd(linkSpan);
            if (!isOutOfRange(length, spanStart, spanEnd)) {
                // Example: "see docs" with a LinkSpan over "docs" to url u becomes "see <a
                // href='u'>docs</a>".
                sb.replace(spanStart, spanEnd, String.format("<a href='%s'>%s</a>", new Object[]{linkSpan.url, sb.substring(spanStart, spanEnd)}));
            }
        }
        return sb.toString();
    }

    public static Spanned parseHtmlLabel(String html) {
        if (html != null) {
            Matcher matcher = FIRST_WORD_PATTERN.matcher(html);
            // "Not Found" is parsed whole. Otherwise only the first word is kept, so "John_Doe"
            // yields "John" and "_abc" yields an empty result.
            if (!"Not Found".equals(html) && matcher.find()) {
                return Html.fromHtml(matcher.group(1));
            }
            return Html.fromHtml(html);
        }
        return null;
    }
}
