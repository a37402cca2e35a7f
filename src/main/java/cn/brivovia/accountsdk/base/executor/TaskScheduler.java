/*
 * Maps each ThreadType to the TaskMode with the same constant name and passes the call to
 * TaskPool. The no-delay schedule is the same as post, and isOnThread is the same as
 * isCurrentThread.
 */
package cn.brivovia.accountsdk.base.executor;

import cn.brivovia.accountsdk.base.taskpool.TaskMode;
import cn.brivovia.accountsdk.base.taskpool.TaskPool;

/**
 * Runs tasks by ThreadType on the SDK's threads (TaskPool): UI on the main thread, the others on
 * their own named pools.
 */
public final class TaskScheduler {
    private TaskScheduler() {
    }

    private static TaskMode mode(ThreadType type) {
        // Throws IllegalArgumentException when TaskMode has no constant with this ThreadType's
        // name.
        return TaskMode.valueOf(type.name());
    }

    public static void execute(ThreadType type, Runnable task) {
        // Unlike post, a UI task called from the main thread runs inline.
        TaskPool.execute(mode(type), task);
    }

    public static void post(ThreadType type, Runnable task) {
        TaskPool.post(mode(type), task);
    }

    public static void schedule(ThreadType type, Runnable task) {
        TaskPool.post(mode(type), task);
    }

    public static void schedule(ThreadType type, Runnable task, long delayMillis) {
        TaskPool.postDelayed(mode(type), task, delayMillis);
    }

    public static boolean isCurrentThread(ThreadType type) {
        return TaskPool.isCurrentThread(mode(type));
    }

    public static boolean isOnThread(ThreadType type) {
        return TaskPool.isCurrentThread(mode(type));
    }
}
