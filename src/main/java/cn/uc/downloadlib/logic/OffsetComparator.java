package cn.uc.downloadlib.logic;

import java.util.Comparator;

    final class OffsetComparator implements Comparator {
        OffsetComparator(DownloadTask task) {
        }

        public final int compare(Object left, Object right) {
            BufferPool.Segment leftSegment = (BufferPool.Segment) left;
            BufferPool.Segment rightSegment = (BufferPool.Segment) right;
            // The starts are compared directly, so segments of any size order correctly.
            return leftSegment.start < rightSegment.start ? -1 : (leftSegment.start == rightSegment.start ? 0 : 1);
        }
    }
