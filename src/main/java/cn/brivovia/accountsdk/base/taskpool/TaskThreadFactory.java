/*
 * Creates pool threads named after the pool plus a running number. Each thread gets the
 * uncaught-exception handler when one was given, and each creation is logged in debug builds.
 */
package cn.brivovia.accountsdk.base.taskpool;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import cn.brivovia.accountsdk.base.env.DebugSwitch;
import cn.brivovia.accountsdk.base.log.Logger;

/**
 * Desc : 线程工厂,为每个线程创建的时候绑定名字.
 */
class TaskThreadFactory implements ThreadFactory {

    private static final String TAG = "BG-TASKPOOL";

    private String poolName;
    private Thread.UncaughtExceptionHandler uncaughtHandler;
    /**
     * Starts at 1 and is atomic, so concurrent newThread calls never reuse a number; a pool named
     * X yields X#1, X#2 and so on.
     */
    private final AtomicInteger counter = new AtomicInteger(1);

    TaskThreadFactory(String mode, Thread.UncaughtExceptionHandler uncaughtHandler) {
        this.poolName = mode;
        this.uncaughtHandler = uncaughtHandler;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, poolName + "#"
                + counter.getAndIncrement());
        if (uncaughtHandler != null) {
            thread.setUncaughtExceptionHandler(uncaughtHandler);
        }
        if (DebugSwitch.isDebug()) {
            Logger.debug(TAG, " new thread in thread pool :", thread.getName());
        }
        return thread;
    }

}
