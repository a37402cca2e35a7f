/*
 * Keeps one static TaskRunner and hands runnables to it. Every entry point is a no-op, and drops
 * the task without running it, until setExecutor has supplied a runner.
 */
package cn.brivovia.accountsdk.core.facade;

import cn.brivovia.accountsdk.core.config.TaskRunner;

/**
 * 任务执行器
 */
public class TaskExecutorHolder {
    private static TaskRunner executor;

    public static void setExecutor(TaskRunner taskRunner) {
        TaskExecutorHolder.executor = taskRunner;
    }

    public static void execute(Runnable taskRunnable) {
        if (executor != null) {
            executor.execute(taskRunnable);
        }
    }

    /**
     * Both runnables go to the runner, and the TaskRunner decides when and on which thread the
     * callback runs.
     */
    public static void executeWithCallback(Runnable taskRunnable, Runnable callbackRunnable) {
        if (executor != null) {
            executor.executeWithCallback(taskRunnable, callbackRunnable);
        }
    }

    /**
     * 在主线程中执行
     * @param task 任务
     */
    public static void submitTask(Runnable task) {
        if (executor != null) {
            executor.executeOnMainThread(task);
        }
    }
}
