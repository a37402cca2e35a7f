/*
 * Finds links in a Spannable's text and attaches spans of a caller-chosen LinkSpan class to them.
 * linkify reads bit flags from the mask, strips the text's existing URLSpans, and has addMatches
 * collect LinkSpec entries for URL, phone and e-mail patterns, each with a normalized scheme
 * prefix. removeOverlaps then sorts the entries and drops overlapping ones. Each remaining entry
 * gets a reflectively created span whose label is its url. The static filter and transform
 * instances are shared by every call.
 */
package cn.brivovia.library.util.link;

import android.text.Spannable;
import android.text.style.URLSpan;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.brivovia.library.util.pattern.LinkPatterns;

public final class Linkify {
    public static final MatchFilter baseFilter = new DefaultLinkFilter();
    public static final MatchFilter whitelistFilter = new SafeLinkFilter();
    public static final MatchFilter mailFilter = new MailLinkFilter();

    public static final MatchTransform telTransform = new TelTransform();

    /**
     * Returns whether the match covering [start, end) of s may become a link; addMatches skips any
     * match it rejects.
     */
    public interface MatchFilter {
        boolean accept(CharSequence s, int start, int end);
    }

    public interface MatchTransform {
        /**
         * Turns the matched text into the link text.
         *
         * @param match     The regex match object that provides the match
         * @return The transformed match text
         */
        public String transform(Matcher match);
    }

    /**
     * Mask bits: 0x1 URLs, 0x10 URLs through the whitelist filter, 0x4 phone numbers, 0x2 e-mail
     * addresses. For example, 0x11 links only URLs that pass whitelistFilter. Returns false for a
     * zero mask, leaving the text untouched, or when nothing is found.
     */
    public static final boolean linkify(Spannable text, int mask, Class<? extends LinkSpan> spanClass){
        if (mask == 0) {
            return false;
        }

        URLSpan[] old = text.getSpans(0, text.length(), URLSpan.class);

        // Existing URLSpans are removed before matching, so a repeat call does not leave earlier
        // URL spans next to the new ones.
        for (int i = old.length - 1; i >= 0; i--) {
            text.removeSpan(old[i]);
        }

        ArrayList<LinkSpec> links = new ArrayList<>();

        // 0x1: scheme links, with 0x10 they must also pass the whitelist filter
        if ((mask & 1) != 0) {
            MatchFilter f = (mask&0x10)!=0?whitelistFilter:baseFilter;
            addMatches(links, text, LinkPatterns.NG_URL, new String[] {
                    "cn.brivovia.scheme.url:"
            }, f, null);
        }

        // 0x4: phone numbers
        if ((mask & 4) != 0) {
            addMatches(links, text, LinkPatterns.PHONE, new String[] {
                    "tel:"
            }, mailFilter, telTransform);
        }

        // 0x2: e-mail addresses
        if ((mask & 2) != 0) {
            addMatches(links, text, LinkPatterns.EMAIL_ADDRESS, new String[] {
                    "mailto:"
            }, null, null);
        }

        // Drop overlapping matches, then turn the rest into LinkSpans
        removeOverlaps(links);

        // Reaching this point with no links still leaves the text without its former URL spans.
        if (links.size() == 0) {
            return false;
        }
        for (LinkSpec link : links) {
            String url = link.url;
            int start = link.start;
            int end = link.end;
            // Skips entries with a negative start or a reversed range, so setSpan is never called
            // with them.
            if (start < 0 || end < start) {
                continue;
            }

            try {
                // getConstructor only finds a public no-argument constructor. If creation fails,
                // that link gets no span, yet the method still returns true.
                Constructor<? extends LinkSpan> constructor = spanClass.getConstructor();
                LinkSpan span = constructor.newInstance();
                span.label = url;
                text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
            }
        }
        return true;
    }

    private static final void addMatches(ArrayList<LinkSpec> links, Spannable s,
                                                 Pattern pattern, String[] schemes,
                                                 MatchFilter matchFilter, MatchTransform transformFilter) {
        Matcher m = pattern.matcher(s);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            if (matchFilter != null && !matchFilter.accept(s, start, end)) {
                continue;
            }

            LinkSpec spec = new LinkSpec();
            String url = m.group(0);

            if (transformFilter != null) {
                // The transform changes only the url; the span range stays the raw match bounds
                // taken above.
                url = transformFilter.transform(m);
            }
            boolean matched = false;

            i: for (int i = 0; i < schemes.length; i++) {
                if (url.regionMatches(true, 0, schemes[i], 0,
                        schemes[i].length())) {
                    matched = true;

                    if (!url.regionMatches(false, 0, schemes[i], 0,
                            schemes[i].length())) {
                        // Change the scheme to lowercase
                        url = schemes[i] + url.substring(schemes[i].length());
                    }

                    break i;
                }
            }

            if (!matched) {
                // Prepend the scheme
                url = schemes[0] + url;
            }

            spec.url = url;
            spec.start = start;
            spec.end = end;

            links.add(spec);
        }
    }

    /**
     * Compares only adjacent entries after sorting, so it depends on LinkSpanComparator placing
     * overlapping links next to each other.
     */
    private static final void removeOverlaps(ArrayList<LinkSpec> links) {

        // Sort the matches before dropping overlapping ones
        Collections.sort(links, new LinkSpanComparator());

        int len = links.size();
        int i = 0;

        while (i < len - 1) {
            LinkSpec a = links.get(i);
            LinkSpec b = links.get(i + 1);
            int remove = -1;

            // Example: a [0,10) and b [5,8) removes b because it lies inside a. With a [0,6) and b
            // [4,12), a is shorter (6 < 8) and is removed. Equal-length partial overlaps are both
            // kept.
            if ((a.start <= b.start) && (a.end > b.start)) {
                if (b.end <= a.end) {
                    remove = i + 1;
                } else if ((a.end - a.start) > (b.end - b.start)) {
                    remove = i + 1;
                } else if ((a.end - a.start) < (b.end - b.start)) {
                    remove = i;
                }

                if (remove != -1) {
                    links.remove(remove);
                    len--;
                    // i is not advanced, so the entry that moved into position i or i+1 is
                    // compared on the next pass.
                    continue;
                }

            }

            i++;
        }
    }
}
