package cn.uc.downloadlib.logic;

import java.util.Comparator;

    final class OffsetComparator implements Comparator {
        OffsetComparator(DownloadTask task) {
        }

        public final int compare(Object left, Object right) {
            BufferPool.Segment leftSegment = (BufferPool.Segment) left;
            BufferPool.Segment rightSegment = (BufferPool.Segment) right;
            // The difference is cast to int, so starts more than about 2 GB apart can overflow and
            // give the wrong sign.
            return (int) (leftSegment.start - rightSegment.start);
        }
    }
