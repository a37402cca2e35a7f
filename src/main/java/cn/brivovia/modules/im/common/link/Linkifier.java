/*
 * Adds clickable LinkSpans to text. linkifyDigits marks runs of at least a given number of digits.
 * linkifyWords marks URL matches that pass a native URL check. Both skip any range that already
 * overlaps a LinkSpan, and both return the same spannable they changed.
 */
package cn.brivovia.modules.im.common.link;

import android.text.Spannable;

import cn.brivovia.library.util.regex.PatternUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Linkifier {

    public static Spannable linkifyDigits(Spannable spannable, int preStatusCode, int digits, List<String> list, LinkSpan.LinkSpanListener linkSpanListener) {
        // For digits 5 the pattern is (\d{5,}), which matches each run of five or more digits.
        Matcher matcher = Pattern.compile("(\\d{" + digits + ",})").matcher(spannable);
        if (matcher.find()) {
            // The first find only checks that a match exists; reset restarts the scan so the loop
            // doesn't skip that first match.
            matcher.reset();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Runs longer than 18 digits stay plain text, so a 19-digit number gets no link.
                if (end - start <= 18) {
                    if (spannable.getSpans(start, end, LinkSpan.class) == null || spannable.getSpans(start, end, LinkSpan.class).length <= 0) {
                        String group = matcher.group();
                        // A run is excluded when any list entry contains it as a substring; for
                        // example, the entry "room 123456" excludes "123456".
                        if ((list == null || !containsText(list, group)) && start >= 0 && end >= 0 && start <= end && end <= spannable.length()) {
                            // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                            // doesn't join the link.
                            spannable.setSpan(new LinkSpan(group, preStatusCode, linkSpanListener), start, end, 33);
                        }
                    }
                }
            }
        }
        return spannable;
    }

    private static boolean containsText(List<String> list, String str) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).contains(str)) {
                return true;
            }
        }
        return false;
    }

    public static Spannable linkifyWords(Spannable spannable, int preStatusCode, LinkSpan.LinkSpanListener linkSpanListener) {
        Matcher matcher = PatternUtils.URL.matcher(spannable);
        if (matcher.find()) {
            matcher.reset();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                String group = matcher.group();
                // Only URLs that this check accepts become links; the rest stay plain text.
                if (cn.brivovia.library.security.NativeUrlGuard.getInstance().isSecure(group)) {
                    if ((spannable.getSpans(start, end, LinkSpan.class) == null || spannable.getSpans(start, end, LinkSpan.class).length <= 0) && start >= 0 && end >= 0 && start <= end && end <= spannable.length()) {
                        spannable.setSpan(new LinkSpan(group, preStatusCode, linkSpanListener), start, end, 33);
                    }
                }
            }
        }
        return spannable;
    }
}
