/*
 * Orders Segment objects by ascending start for getAllSegments; the SegmentManager argument is not
 * stored.
 */
package cn.uc.downloadlib.logic;

import java.util.Comparator;

final class SegmentOrderComparator implements Comparator {
	SegmentOrderComparator(SegmentManager segmentManager) {
    }

    public final int compare(Object a, Object b) {
    	Segment segA = ((Segment) a);
    	Segment segB = ((Segment) b);
        return Long.compare(segA.start, segB.start);
    }
}
