/*
 * Orders Segment objects by ascending start to keep waitingSegments sorted after a split; the
 * argument is not stored.
 */
package cn.uc.downloadlib.logic;

import java.util.Comparator;

final class SegmentStartComparator implements Comparator {
	SegmentStartComparator(SegmentManager segmentManager) {
    }

    public final int compare(Object a, Object b) {
    	Segment segA = ((Segment) a);
    	Segment segB = ((Segment) b);
        return Long.compare(segA.start, segB.start);
    }
}
