/*
 * Thread factory that names each new thread with a prefix and a running number. It attaches an
 * optional uncaught-exception handler and logs thread creation when GlobalConfig reports debug
 * mode.
 */
package cn.brivovia.accountsdk.base.executor;

import cn.brivovia.accountsdk.base.core.GlobalConfig;
import cn.brivovia.accountsdk.base.log.Logger;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程名称工厂实现
 */

final class NamedThreadFactory implements ThreadFactory {

    /**
     * Starts at 1. It is atomic so concurrent newThread calls never get the same number.
     */
    private final AtomicInteger threadCount = new AtomicInteger(1);
    private String threadNamePrefix;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    NamedThreadFactory(String threadNamePrefix, Thread.UncaughtExceptionHandler exceptionHandler) {
        this.threadNamePrefix = threadNamePrefix;
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement returns the old value, so with the cycle pool's prefix the first thread
        // is "BGService Cycle Thread#1" and the next is "#2".
        Thread t = new Thread(r, threadNamePrefix + '#' + threadCount.getAndIncrement());
        // A null handler leaves the thread with the default handling.
        if (exceptionHandler != null) {
            t.setUncaughtExceptionHandler(exceptionHandler);
        }
        // GlobalConfig defaults debug to true, so this logs even before init unless init sets it
        // to false.
        if (GlobalConfig.isDebugEnabled()) {
            Logger.debug("BG-TASKPOOL", " new thread in thread pool :", t.getName());
        }
        return t;
    }
}
