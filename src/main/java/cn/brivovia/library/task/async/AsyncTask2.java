/*
 * Runs one piece of work off the main thread and delivers its progress and result on the main
 * thread. executeOnExecutor moves the status from PENDING to RUNNING, stores the parameters on the
 * worker and hands the future to an executor, the serial one by default. The worker sends the
 * result as message 1, which the main handler passes to onPostExecute unless the task is
 * cancelled, then marks the task FINISHED. publishProgress sends message 2 for onProgressUpdate.
 */
package cn.brivovia.library.task.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.brivovia.library.task.core.monitor.ExecutionMonitor;
import cn.brivovia.library.task.core.pool.ThreadPools;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask2<Params, Progress, Result> {

    /**
     * Runs queued runnables on the shared pool one at a time. A new one starts right away only
     * when none is active; otherwise it waits in the deque.
     */
    static final class SerialExecutor2 implements Executor {
        final ArrayDeque<Runnable> tasks;
        Runnable active;

        private SerialExecutor2() {
            this.tasks = new ArrayDeque<Runnable>();
        }

        public final synchronized void execute(Runnable runnable) {
            this.tasks.offer(new SerialRunnable(this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }

        protected final synchronized void scheduleNext() {
            this.active = (Runnable) this.tasks.poll();

            // An empty deque leaves active null, so the next execute starts its runnable at once.
            if (null != this.active) {
                AsyncTask2.threadPool.execute(this.active);
            }
        }

    }
    private static final class MainHandler extends Handler {
        public MainHandler(Looper l) {
            super(l);
        }

        public final void handleMessage(Message message) {
            TaskMessage taskMessage = (TaskMessage) message.obj;
            switch (message.what) {
                case 1: // post result
                    // A cancelled task skips onPostExecute but is still marked FINISHED below.
                    if (!taskMessage.task.cancelled.get()) {
                        long start = System.currentTimeMillis();
                        taskMessage.task.onPostExecute(taskMessage.data[0]);
                        // 打印完成任务时间
                        long time = System.currentTimeMillis() - start;
                        if (time >= finishWarnMs) {
                            monitor.onSlowPostExecute(taskMessage.task.name, time);
                        }
                    }

                    taskMessage.task.status = Status.FINISHED;
                    break;
                case 2: // UI update
                    taskMessage.task.onProgressUpdate(taskMessage.data);
                    break;
            }
        }
    }
    public enum Status {
        PENDING, RUNNING, FINISHED
    }
    private static final class TaskMessage<Data> {
        final AsyncTask2 task;
        final Data[] data;

        /**
         * Varargs let a single result travel as data[0] and a progress array as the whole of data.
         */
        TaskMessage(AsyncTask2 task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }
    private static final class RejectionLogger extends ThreadPoolExecutor.DiscardOldestPolicy {
        private RejectionLogger() {
        }

        /**
         * The parent policy drops the oldest queued task and retries this one. Then every task
         * still queued is logged by its toString, which for a TaskFuture is the task name.
         */
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            super.rejectedExecution(runnable, executor);

            StringBuilder log = new StringBuilder();
            for (Runnable r : executor.getQueue()) {
                log.append(r.toString());
                log.append("\n");
            }
            monitor.onRejected(log.toString(), executor.getQueue().size());
        }
    }

    abstract static class WorkerBase<Params, Result> implements Callable<Result> {
        Params[] params;

        WorkerBase() {
        }
    }
    /**
     * The cast in the static block requires this pool to be a ThreadPoolExecutor; otherwise class
     * initialization fails with ClassCastException.
     */
    public static final Executor threadPool = ThreadPools.getThreadPool();
    public static final Executor serialExecutor = new SerialExecutor2();
    private static final MainHandler mainHandler = new MainHandler(Looper.getMainLooper());
    private static volatile Executor defaultExecutor = serialExecutor;

    static ExecutionMonitor monitor = new DefaultExecutionMonitor();
    public static int workerWarnMs = 200;
    public static int executeWarnMs = 200;
    public static int finishWarnMs = 200;
    /**
     * Written on different threads: executeOnExecutor sets RUNNING and the main handler sets
     * FINISHED.
     */
    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set when the worker begins. TaskFuture posts a result itself only while this is still false,
     * so each task posts once.
     */
    final AtomicBoolean workerStarted = new AtomicBoolean();
    private final WorkerBase<Params, Result> worker = new WorkerCallable(this);

    private final FutureTask<Result> future = new TaskFuture(this, this.worker);

    String name = getClass().getName();

    public void onPostExecute(Result result) {
    }

    public void onProgressUpdate(Progress... progressArr) {
    }
    public abstract Result doInBackground(Params... paramsArr);

    static {
        // Discard oldest task and log the remaining queue on rejection.
        ((ThreadPoolExecutor) threadPool).setRejectedExecutionHandler(new RejectionLogger());
    }

    /**
     * The flag is set before the future is cancelled, so a result message already queued still
     * skips onPostExecute. This returns false if the future has already completed.
     */
    public final boolean cancel2(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return this.future.cancel(mayInterruptIfRunning);
    }

    public final AsyncTask2<Params, Progress, Result> execute2(Params... paramsArr) {
        return executeOnExecutor(defaultExecutor, paramsArr);
    }

    public final AsyncTask2<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
        // step 1, 判断运行状态，//throw: RUNNING FINISHED
        switch (this.status) {
            case RUNNING:
                throw new IllegalStateException(
                        "Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
            default:
        }
        // step 2, 设置状态
        this.status = Status.RUNNING;
        Log.d("NGAsyncTask", String.format("start execute task [%s]", name));
        // step 3, 执行任务
        long start = System.currentTimeMillis();
        long time = System.currentTimeMillis() - start;
        if (time >= executeWarnMs) {
            monitor.onSlowExecute(name, time);
        }
        // The params go on the worker before the future is handed over, so call sees them.
        worker.params = params;
        // The future is executed rather than the worker, so TaskFuture.done can post a result even
        // when the worker never runs.
        exec.execute(this.future);
        return this;
    }

    public final void publishProgress(Progress... progressArr) {
        if (!cancelled.get()) {
            mainHandler.obtainMessage(2, new TaskMessage(this, progressArr)).sendToTarget();
        }
    }

    Result postResult(Result result) {
        // Returns the result unchanged so the worker can also return it as the future's value.
        mainHandler.obtainMessage(1, new TaskMessage(this, result)).sendToTarget();
        return result;
    }
}
