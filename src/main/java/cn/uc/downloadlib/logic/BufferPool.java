package cn.uc.downloadlib.logic;

import cn.uc.downloadlib.util.NgLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Fixed pool of segments shared between producers and a consumer: segments move from idle to ready
 * via publish, and back to idle via recycle. Both queues are bounded by segmentCount, so put never
 * blocks as long as only pooled segments are returned.
 */
public class BufferPool {
    private static final NgLogger logger = NgLogger
            .getLogger(BufferPool.class.getName());
    private int segmentCount;
    private BlockingQueue readySegments;
    private BlockingQueue idleSegments;

    /**
     * segmentCount is maxSegmentSize divided by segmentAlignSize, truncated; e.g. 1048576 / 16384
     * gives 64 segments. A zero segmentAlignSize throws ArithmeticException here.
     */
    public BufferPool() {
        // calc segmentCount
        this.segmentCount = UrlRewriter.getInstance().maxSegmentSize
                / UrlRewriter.getInstance().segmentAlignSize;

        // initialize queues
        this.initQueues();
    }

    /**
     * initialize queues
     */
    private void initQueues() {
        // readyQueue
        this.readySegments = new ArrayBlockingQueue(this.segmentCount);

        // idleQueue
        this.idleSegments = new ArrayBlockingQueue(this.segmentCount);

        // Every segment starts idle, so acquire can hand out up to segmentCount segments before it
        // blocks.
        for (int i = 0; i < this.segmentCount; i++) {
            Segment s = new Segment(0, 0);
            this.idleSegments.offer(s);
        }
    }

    /**
     * Gets a segment from the idle segment queue, blocking until one is
     * available.
     *
     * @return a segment that can be used
     */
    public final Segment acquire() {
        // Returns null when the wait is interrupted; callers must check for it.
        Segment s = null;
        try {
            s = (Segment) this.idleSegments.take();

            if (null != s) {
                // Clears any range left from the segment's previous use.
                s.setRange(0L, 0L);
            }
        } catch (InterruptedException e) {
            logger.warnThrowable(e);
        }

        return s;
    }

    /**
     * Puts a segment holding data on the ready segment queue.
     *
     * @param s a not-null segment
     * @return true if success
     */
    public final boolean publish(Segment s) {
        // Empty or null segments are refused so the consumer never receives a segment without
        // data.
        if (null == s || 0 >= s.length()) {
            return false;
        }

        try {
            if (this.readySegments != null) {
                this.readySegments.put(s);
                return true;
            }
        } catch (InterruptedException e) {
            logger.warnThrowable(e);
        }

        return false;
    }

    /**
     * Drains a batch of segments from the ready segment queue.
     *
     * @return a list of segments, empty if none
     */
    public final List drainReady(int delay) {
        // Never returns null; the list is empty on timeout or interrupt.
        ArrayList batch = new ArrayList();
        Segment s;
        try {
            int size = this.readySegments.size();
            //when queue is empty poll with timeout, else take a batch
            if (size == 0 && delay != 0) {
                s = (Segment) this.readySegments.poll(delay, TimeUnit.MILLISECONDS);
                if (s != null) {
                    batch.add(s);
                }
            } else {
                // The batch is capped by maxRedirects and by the size seen above, so take does not
                // block unless another consumer drains the queue concurrently.
                size = Math.min(UrlRewriter.getInstance().maxRedirects, size);
                for (int i = 0; i < size; i++) {
                    s = (Segment) this.readySegments.take();
                    if (s != null) {
                        batch.add(s);
                    }
                }
            }
        } catch (InterruptedException e) {
            logger.warnThrowable(e);
        }

        return batch;
    }

    /**
     * Recycles a segment
     *
     * @param s a not-null segment
     * @return true if success
     */
    public final boolean recycle(Segment s) {
        // Recycling a segment twice would put it in the idle queue twice and break the pool's
        // count.
        if (s == null) {
            return false;
        }

        // reset segment
        s.setRange(0L, 0L);

        try {
            if (this.idleSegments != null) {
                this.idleSegments.put(s);
                return true;
            }
        } catch (InterruptedException e) {
            logger.warnThrowable(e);
        }
        return false;
    }


    /**
     * A memory segment that holds the data for a range.
     */
    public static final class Segment {
        public long start = 0;
        public long end = 0;
        public byte[] data = null;

        Segment() {
            this(0L, 0L);
        }

        /**
         * Every segment gets a buffer of exactly segmentAlignSize bytes; start and end keep their
         * defaults of 0 here.
         */
        Segment(long start, long end) {
            if (end < start) {
                end = start;
            }

            this.data = new byte[UrlRewriter.getInstance().segmentAlignSize];
        }

        public final long length() {
            return this.end - this.start;
        }

        /**
         * A reversed range is clamped to empty, so length() is never negative.
         */
        public final void setRange(long start, long end) {
            if (end < start) {
                end = start;
            }

            this.start = start;
            this.end = end;
        }

        public final String toString() {
            StringBuilder buffer = new StringBuilder().append("[");
            buffer.append(this.start).append(", ").append(this.end).append(")");
            return buffer.toString();
        }
    }
}
