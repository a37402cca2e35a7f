/*
 * Sends UI tasks to a Handler on the main looper. Every other mode gets its own
 * ScheduledThreadPoolExecutor, created on first use and cached per mode. isCurrentThread tells a
 * pool's threads apart by name. It only matches if the thread factory names them "BG-" plus the
 * mode name plus "#".
 */
package cn.brivovia.accountsdk.base.taskpool;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Desc : 按TaskMode分发任务：UI在主线程，其余各用一个命名线程池。
 */
public final class TaskPool {
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * EnumMap is not thread-safe; it is only touched inside the synchronized pool method.
     */
    private static final Map<TaskMode, ScheduledThreadPoolExecutor> POOLS = new EnumMap<>(TaskMode.class);
    private static Thread.UncaughtExceptionHandler uncaughtHandler;

    private TaskPool() {
    }

    /**
     * Set before the first task; pools made later give their threads this handler.
     */
    public static synchronized void setUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        uncaughtHandler = handler;
    }

    private static synchronized ScheduledThreadPoolExecutor pool(TaskMode mode) {
        ScheduledThreadPoolExecutor pool = POOLS.get(mode);
        if (pool == null) {
            // BACKGROUND gets 2 threads, so two of its tasks can overlap; every other mode gets
            // one thread and runs its tasks one after another.
            int size = mode == TaskMode.BACKGROUND ? 2 : 1;
            pool = new ScheduledThreadPoolExecutor(size, new TaskThreadFactory(threadName(mode), uncaughtHandler));
            POOLS.put(mode, pool);
        }
        return pool;
    }

    private static String threadName(TaskMode mode) {
        // For example, BACKGROUND gives "BG-BACKGROUND".
        return "BG-" + mode.name();
    }

    /**
     * Runs the task on the mode's thread; a UI task called on the main thread runs at once.
     */
    public static void execute(TaskMode mode, Runnable task) {
        // Running inline keeps a UI task called on the main thread from waiting behind the queued
        // messages.
        if (mode == TaskMode.UI && isCurrentThread(TaskMode.UI)) {
            task.run();
        } else {
            post(mode, task);
        }
    }

    /**
     * Queues the task on the mode's thread, even when called from it.
     */
    public static void post(TaskMode mode, Runnable task) {
        if (mode == TaskMode.UI) {
            UI_HANDLER.post(task);
        } else {
            pool(mode).execute(task);
        }
    }

    /**
     * With a delay, execute never runs inline; it just schedules like postDelayed.
     */
    public static void execute(TaskMode mode, Runnable task, long delayMillis) {
        postDelayed(mode, task, delayMillis);
    }

    public static void post(TaskMode mode, Runnable task, long delayMillis) {
        postDelayed(mode, task, delayMillis);
    }

    public static void postDelayed(TaskMode mode, Runnable task, long delayMillis) {
        if (mode == TaskMode.UI) {
            UI_HANDLER.postDelayed(task, delayMillis);
        } else {
            // The delay is in milliseconds, the same unit Handler.postDelayed uses for UI.
            pool(mode).schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public static boolean isCurrentThread(TaskMode mode) {
        if (mode == TaskMode.UI) {
            return Looper.myLooper() == Looper.getMainLooper();
        }
        // A thread named "BG-BACKGROUND#1" matches BACKGROUND. The "#" stops a mode from matching
        // another mode whose name starts with its own.
        return Thread.currentThread().getName().startsWith(threadName(mode) + "#");
    }
}
