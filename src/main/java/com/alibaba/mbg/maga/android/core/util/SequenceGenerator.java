/*
 * Issues positive sequence numbers from one shared atomic counter for the whole process.
 */
package com.alibaba.mbg.maga.android.core.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class SequenceGenerator {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    private SequenceGenerator() {
    }

    /**
     * The next sequence number, from 1; it wraps back to 1 after Integer.MAX_VALUE.
     */
    public static int next() {
        int next;
        int current;
        // The compare-and-set loop makes the wrap atomic; a plain incrementAndGet would step from
        // Integer.MAX_VALUE to a negative value.
        do {
            current = SEQUENCE.get();
            next = current == Integer.MAX_VALUE ? 1 : current + 1;
        } while (!SEQUENCE.compareAndSet(current, next));
        return next;
    }
}
