/*
 * Scheduled executor with one core thread for recurring background work; its threads are named by
 * TaskThreadFactory and get the given uncaught-exception handler.
 */
package cn.brivovia.accountsdk.base.taskpool;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * Desc :服务周期执行线程池
 */
class ServiceCycleExecutor extends ScheduledThreadPoolExecutor {

    ServiceCycleExecutor(Thread.UncaughtExceptionHandler uncaughtHandler) {
        super(1, new TaskThreadFactory("BGService Cycle Thread",
                uncaughtHandler));
    }
}
