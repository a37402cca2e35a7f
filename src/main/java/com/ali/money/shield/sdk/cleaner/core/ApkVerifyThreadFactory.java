/*
 * Thread names take the form prefix, "-thread#", then a number; for a service of class
 * ApkVerifyService the first is "ApkVerifyService-thread#1".
 */
package com.ali.money.shield.sdk.cleaner.core;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the verify pool's threads after the service, numbered from 1.
 */
final class ApkVerifyThreadFactory implements ThreadFactory {

    /**
     * Atomic, so threads created at the same time still get distinct numbers.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);

    private final String prefix;

    ApkVerifyThreadFactory(ApkVerifyService service) {
        // getSimpleName uses the runtime class, so a subclass supplies its own name.
        this.prefix = service.getClass().getSimpleName();
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, prefix + "-thread#" + threadCount.getAndIncrement());
    }
}
