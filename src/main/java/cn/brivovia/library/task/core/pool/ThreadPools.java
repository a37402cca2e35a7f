package cn.brivovia.library.task.core.pool;

import cn.brivovia.library.task.TaskRunner;

import java.util.concurrent.ExecutorService;

/**
 * The shared worker pool (the same pool as {@link TaskRunner}).
 */
public final class ThreadPools {
    private ThreadPools() {
    }

    public static ExecutorService getThreadPool() {
        return (ExecutorService) TaskRunner.getThreadPoolExecutor();
    }

    public static ExecutorService getExecutor() {
        return getThreadPool();
    }
}
