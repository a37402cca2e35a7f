package cn.brivovia.library.task;

import android.os.Handler;
import android.os.Looper;

import cn.brivovia.library.app.Environment2;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.CallableTask;
import cn.brivovia.library.task.async.PriorityTask;
import cn.brivovia.library.task.async.TaskCallable;
import cn.brivovia.library.task.async.TaskDispatcher;
import cn.brivovia.library.task.async.TaskRunnable;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.task.core.pool.ThreadPools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.RunnableFuture;

public final class TaskExecutor {

    private static ExecutorService executor = null;
    private static ScheduledThreadPoolExecutor scheduler = null;
    private static Handler mainHandler = null;

    /**
     * 线程池执行任务
     *
     * @param task 要执行的任务
     */
    public static void execute(BaseTask task) {
        // The task does not run on this executor directly. It is queued as a PriorityTask for the
        // dispatcher thread, which decides when it runs.
        ensureExecutor();
        // Debug模式下，附加提交任务的位置
        attachCaller(task);
        // A UI task runs on the main thread's loop, not on the pool.
        if (task != null && task.threadType == ThreadType.UI) {
            postMainTask(task);
            return;
        }
        // 交给任务调度器执行
        TaskDispatcher dispatcher = TaskDispatcher.getInstance();
        if (task != null) {
            PriorityTask priorityTask = new PriorityTask(task);
            dispatcher.queue.offer(priorityTask);
        }
    }

    /**
     * Debug模式下，设置提交任务的地址
     */
    private static void attachCaller(BaseTask task) {
        Environment2.getInstance();
        if (Environment2.isDebug()) {
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            if (stacks.length > 3) {
                // Index 4 skips the stack-walk frames, attachCaller and the public method that
                // called it, leaving the frame that submitted the task. Calling attachCaller from
                // a different depth records the wrong frame.
                StackTraceElement stackTraceElement = stacks[4];
                task.caller = String.format("%s[%s][%d]", stackTraceElement.getClassName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
            }
        }
    }

    /**
     * 提交Callable.
     */
    public static <T> Future<T> submit(TaskCallable<T> task) {
        ensureExecutor();

        // Goes straight to the pool, bypassing TaskDispatcher and its limit of five running tasks.
        // No caller is attached.
        return executor.submit(new CallableTask<T>(task));
    }

    public static <T> FutureTask<T> submitFutureTask(BaseTask task) {
        ensureExecutor();

        attachCaller(task);
        // The cast holds when the pool builds its futures as FutureTask, as
        // AbstractExecutorService does.
        return (FutureTask<T>) executor.submit(task);
    }

    /**
     * 移除postMain执行的Callback任务
     *
     * @param task 要移除的任务
     */
    public static void removeMainCallbacks(Runnable task) {
        ensureMainHandler();
        // Handler matches by Runnable identity, so this only removes posts of this same instance.
        // Tasks posted through postMainTask are wrapped in a new TaskRunnable and cannot be
        // removed here.
        mainHandler.removeCallbacks(task);
    }

    public static ScheduledFuture<?> schedule(long delayMills, Runnable task) {
        ensureScheduler();
        // All callers share one scheduler with two threads, created on first use.
        return scheduler.schedule(task, delayMills, TimeUnit.MILLISECONDS);
    }

    /**
     * 在UI线程的Message Loop中执行一个Runnable任务
     *
     * @param delayMillis the delay (in milliseconds) untill the Runnable will be executed.
     * @param task        任务
     */
    public static void postMainDelayed(long delayMillis, Runnable task) {
        ensureMainHandler();
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void postMainDelayedTask(long delayMillis, BaseTask task) {
        ensureMainHandler();
        mainHandler.postDelayed(new TaskRunnable(task), delayMillis);
    }

    /**
     * 在UI线程的Message Loop中执行一个Runnable任务
     */
    public static void postMain(Runnable task) {
        ensureMainHandler();
        mainHandler.post(task);
    }

    public static void postMainTask(BaseTask task) {
        ensureMainHandler();
        mainHandler.post(new TaskRunnable(task));
    }

    /**
     * Lazily creates the {@link Handler} bound to the main Looper.
     */
    private static synchronized void ensureMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
	}

	private static synchronized void ensureExecutor(){
        if(executor == null) {
            executor = ThreadPools.getThreadPool();
        }
    }

	private static synchronized void ensureScheduler() {
		if (scheduler == null) {
			scheduler = new ScheduledThreadPoolExecutor(2);
		}
	}

    public static Executor getExecutor() {
        return ThreadPools.getThreadPool();
    }

    private static final Executor DISPATCHER = new Executor() {
        @Override
        public void execute(Runnable command) {
            getExecutor().execute(command);
        }
    };

    /**
     * An Executor that runs each command on the pool.
     */
    public static Executor getInstance() {
        return DISPATCHER;
    }

    /**
     * A BaseTask runs on its thread type; any other Runnable runs on the main thread.
     */
    public static void execute(Runnable task) {
        if (task instanceof BaseTask) {
            execute((BaseTask) task);
        } else {
            postMain(task);
        }
    }

    public static void executeTask(Runnable task) {
        getExecutor().execute(task);
    }

    public static void executeWithPriority(BaseTask task) {
        execute(task);
    }

    public static void postTask(Runnable task) {
        execute(task);
    }

    public static void schedule(Runnable task) {
        execute(task);
    }

    /**
     * Runs the task once the delay has passed, on its thread type.
     */
    public static void executeDelayed(long delayMillis, final Runnable task) {
        if (task instanceof BaseTask && ((BaseTask) task).threadType == ThreadType.UI) {
            postMainDelayed(delayMillis, task);
        } else {
            DelayedRunnable.pending.put(task, schedule(delayMillis, new DelayedRunnable(task)));
        }
    }

    public static void scheduleDelayed(long delayMillis, Runnable task) {
        executeDelayed(delayMillis, task);
    }

    public static void runDelayed(long delayMillis, Runnable task) {
        executeDelayed(delayMillis, task);
    }

    /**
     * Runs on its thread type, like execute, and hands back the future of its run.
     */
    public static Future<?> submit(BaseTask task) {
        RunnableFuture<Object> future = new FutureTask<Object>(task, null);
        if (task.threadType == ThreadType.UI) {
            postMain(future);
        } else {
            ensureExecutor();
            executor.execute(future);
        }
        return future;
    }

    /**
     * Runs on the main thread: a plain Runnable always, a BaseTask when its type is UI (other
     * types go to the pool).
     */
    public static void post(Runnable task) {
        if (task instanceof BaseTask && ((BaseTask) task).threadType != ThreadType.UI) {
            execute((BaseTask) task);
        } else {
            postMain(task);
        }
    }

    public static void postDelayed(long delayMillis, Runnable task) {
        if (task instanceof BaseTask) {
            executeDelayed(delayMillis, task);
        } else {
            postMainDelayed(delayMillis, task);
        }
    }

    public static void postToUi(Runnable task) {
        postMain(task);
    }

    public static void executeOnUi(Runnable task) {
        postMain(task);
    }

    public static void executeOnUiThread(Runnable task) {
        postMain(task);
    }

    public static void executeOnMain(Runnable task) {
        postMain(task);
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postMain(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnUiThread(task);
    }

    /**
     * Removes a task not yet run from the main thread's loop and from the scheduler.
     */
    public static void cancel(Runnable task) {
        removeMainCallbacks(task);
        ScheduledFuture<?> future = DelayedRunnable.pending.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Hands a delayed task on to execute when the scheduler fires.
     */
    private static final class DelayedRunnable implements Runnable {
        static final java.util.Map<Runnable, ScheduledFuture<?>> pending = new java.util.concurrent.ConcurrentHashMap<Runnable, ScheduledFuture<?>>();
        private final Runnable task;

        DelayedRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            pending.remove(task);
            TaskExecutor.execute(task);
        }
    }
}
