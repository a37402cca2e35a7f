/*
 * Static helpers that send work to three places: the shared CPU pool from ThreadPoolHolder, a
 * two-thread ScheduledThreadPoolExecutor for delays, and a Handler on the main looper. Each target
 * is created on first use by a synchronized ensure method. The many alias methods only forward to
 * execute, post, runOnUiThread or executeDelayed. shutdown stops both executors and clears their
 * fields, so the next use looks the pool up again and builds a new scheduler.
 */
package cn.brivovia.library.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskRunner {

    /**
     * Takes the result of a background task.
     */
    public interface Callback {
        void onResult(Object result);
    }


    private static ExecutorService executor;
    private static ScheduledThreadPoolExecutor scheduledExecutor;
    private static Handler mainHandler;

    public static void execute(Runnable task) {
        ensureExecutor();
        // submit captures any exception in the returned Future, which is discarded here, so a
        // failure in task is not rethrown on the pool thread.
        executor.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        ensureExecutor();
        return executor.submit(task);
    }

    public static <T> FutureTask<T> submitTask(Runnable task) {
        ensureExecutor();
        // The cast holds because ThreadPoolExecutor's submit returns a FutureTask. T is unchecked,
        // and get() yields null for a Runnable.
        return (FutureTask<T>) executor.submit(task);
    }

    public static ScheduledFuture<?> schedule(long delayMillis, Runnable task) {
        ensureScheduledExecutor();
        // The task runs on one of the scheduler's two threads, not on the CPU pool.
        return scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * @param delayMillis 延迟时间
     * @param task        执行的任务
     */
    public static void postDelayed(long delayMillis, Runnable task) {
        ensureMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * @param task 执行的任务
     */
    public static void post(Runnable task) {
        ensureMainHandler();
        mainHandler.post(task);
    }

    /**
     * @param task 要移除的任务
     * @return 是否移除成功
     */
    public static boolean removeScheduled(Runnable task) {
        ensureScheduledExecutor();
        // Builds the scheduler if it does not exist yet, so with nothing scheduled this returns
        // false.
        return scheduledExecutor.remove(task);
    }

    /**
     * @param task Removes any pending posts of Runnable r that are in the message queue.
     */
    public static void removeCallbacks(Runnable task) {
        ensureMainHandler();
        mainHandler.removeCallbacks(task);
    }

    private static synchronized void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private static synchronized void ensureExecutor() {
        if (executor == null) {
            executor = ThreadPoolHolder.getCpuPool();
        }
    }

    private static synchronized void ensureScheduledExecutor() {
        if (scheduledExecutor == null) {
            scheduledExecutor = new ScheduledThreadPoolExecutor(2);
        }
    }

    /**
     * Shut down the thread pool.  This will allow the pool to finish it's executing tasks before
     * terminating.
     */
    public static void shutdown() {
        // executor is the pool instance ThreadPoolHolder caches, which NGAsyncTask also uses. The
        // main-thread Handler is kept.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
    }

    public static Executor getThreadPoolExecutor() {
        return ThreadPoolHolder.getCpuPool();
    }

    public static Executor getSingleThreadExecutor() {
        // Builds a new single-thread pool on each call, owned by the caller. Its one thread is
        // non-daemon and stays alive until that pool is shut down.
        return ThreadPoolHolder.createSingleThreadPool();
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs before this returns. From any other thread it runs
        // later, after earlier posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void executeOnUiThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void executeTaskOnUiThread(Runnable task) {
        runOnUiThread(task);
    }

    public static void postToMain(Runnable task) {
        post(task);
    }

    public static void postToMainThread(Runnable task) {
        post(task);
    }

    public static void postOnUiThread(Runnable task) {
        post(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void runOnBackground(Runnable task) {
        execute(task);
    }

    public static void executeInBackground(Runnable task) {
        execute(task);
    }

    public static void postBackground(Runnable task) {
        execute(task);
    }

    public static void executeTask(Runnable task) {
        execute(task);
    }

    /**
     * Runs the task on the pool after the delay.
     */
    public static ScheduledFuture<?> executeDelayed(long delayMillis, final Runnable task) {
        return schedule(delayMillis, new Runnable() {
            @Override
            public void run() {
                // The scheduler thread only hands the task to the CPU pool, so long tasks do not
                // hold the two scheduler threads. The returned future completes at the handoff,
                // not when task ends.
                execute(task);
            }
        });
    }

    public static ScheduledFuture<?> scheduleDelayed(long delayMillis, Runnable task) {
        return executeDelayed(delayMillis, task);
    }

    /**
     * Removes a task not yet run from the main thread's loop and from the scheduler.
     */
    public static void cancel(Runnable task) {
        removeCallbacks(task);
        removeScheduled(task);
    }

    public static Executor getExecutor() {
        return getThreadPoolExecutor();
    }

    public static Executor getBackgroundExecutor() {
        return getThreadPoolExecutor();
    }
}
