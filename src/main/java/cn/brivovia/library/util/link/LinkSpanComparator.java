package cn.brivovia.library.util.link;

import java.util.Comparator;

/**
 * Orders matches by start, and of two starting together the longer first.
 */
final class LinkSpanComparator implements Comparator<LinkSpec> {
    @Override
    public final int compare(LinkSpec a, LinkSpec b) {
        if (a.start != b.start) {
            return a.start < b.start ? -1 : 1;
        }
        if (a.end != b.end) {
            return a.end > b.end ? -1 : 1;
        }
        return 0;
    }
}
