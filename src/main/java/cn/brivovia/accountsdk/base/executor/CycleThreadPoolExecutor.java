/*
 * Scheduled executor for periodic polling. Its threads come from NamedThreadFactory, which names
 * them and attaches the given handler.
 */
package cn.brivovia.accountsdk.base.executor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * 定时轮询使用的一个线程池
 */

final class CycleThreadPoolExecutor extends ScheduledThreadPoolExecutor {
    CycleThreadPoolExecutor(Thread.UncaughtExceptionHandler handler) {
        // With a single core thread, scheduled tasks run one after another, not in parallel.
        super(1, new NamedThreadFactory("BGService Cycle Thread", handler));
    }
}
