/*
 * Runs one doInBackground call per task on a worker thread and delivers its result and progress to
 * the main thread. execute hands a FutureTask wrapping a WorkerCallable to an executor. By default
 * that executor is a shared serial queue that feeds the CPU pool one runnable at a time. Results
 * and progress travel as AsyncResult messages to a static Handler on the main looper, which calls
 * finish or onProgressUpdate there. Status moves from PENDING to RUNNING in executeOnExecutor and
 * to FINISHED in finish, while the cancelled and taskInvoked flags decide which callback runs and
 * whether done() posts a result itself.
 */
package cn.brivovia.library.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 方法：
 * <ul>
 * <li/>onPreExecute()
 * <li/>publishProgress()
 * <li/>onProgressUpdate()
 * <li/>onPostExecute()
 * <li/>onCancelledNoResult()
 * <li/>onCancelled(Result result)
 * </ul>
 * <p>
 * <p>
 * 使用该类的步骤：
 * <ol>
 * <li/>创建子类
 * <li/>子类调用execute()
 * </ol>
 * <p>
 * <p>
 * 例子：
 * <pre> {@code
 * class DownloadFilesTask extends NGAsyncTask<URL, Integer, Long> {
 *     protected Long doInBackground(URL... urls) {
 *         int count = urls.length;
 *         long totalSize = 0;
 *         for (int i = 0; i < count; i++) {
 *             totalSize += Downloader.downloadFile(urls[i]);
 *             publishProgress(i + 1, count);
 *         }
 *         return totalSize;
 *     }
 *
 *     protected void onProgressUpdate(Integer... progress) {
 *         setProgressPercent(progress[0], progress[1]);
 *     }
 *
 *     protected void onPostExecute(Long result) {
 *         showDialog("Downloaded " + result + " bytes");
 *     }
 * }
 * </pre>
 */
public abstract class NGAsyncTask<Params, Progress, Result> {

    private static final String TAG = "NGAsyncTask";

    /**
     * Message codes that handleMessage switches on; any other value is ignored there.
     */
    private static final int MESSAGE_POST_RESULT = 0x1;
    private static final int MESSAGE_POST_PROGRESS = 0x2;
    //CPU线程池
    public static final Executor THREAD_POOL_EXECUTOR;

    //串行线程池
    public static final Executor SERIAL_EXECUTOR;
    private static final InternalHandler handler;

    static {

        // The cast holds because ThreadPoolHolder builds this pool as a ThreadPoolExecutor.
        // Setting the reject handler changes the one cached pool instance that TaskRunner also
        // hands out.
        THREAD_POOL_EXECUTOR = ThreadPoolHolder.getCpuPool();
        ((ThreadPoolExecutor) THREAD_POOL_EXECUTOR).setRejectedExecutionHandler(new DiscardOldestRejectHandler());
        SERIAL_EXECUTOR = new SerialExecutor();
        // Bound to the main looper, so finish and onProgressUpdate run on the main thread
        // whichever thread posts the message.
        handler = new InternalHandler(Looper.getMainLooper());
    }

    /**
     * Static initializers run in text order, so SERIAL_EXECUTOR is already set by the block above
     * when this reads it. Every task started with execute() shares this one queue and so runs
     * after the previous one ends.
     */
    private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

    /**
     * Volatile because executeOnExecutor writes it on the caller's thread and finish writes it on
     * the main thread.
     */
    private volatile Status status = Status.PENDING;
    /**
     * cancelled is set by cancel() and read on worker and main threads. taskInvoked turns true
     * once the worker starts, which tells done() that the worker posts the result itself.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private final AtomicBoolean taskInvoked = new AtomicBoolean();

    private final WorkerCallable<Params, Result> worker = new WorkerCallable<Params, Result>() {
        public Result call() throws Exception {
            // Once this is set, done() leaves posting to the worker, which posts whatever
            // doInBackground returns even after a cancel.
            taskInvoked.set(true);
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Posts the result from the worker thread and also returns it, so get() sees the same
            // value.
            return postResult(doInBackground(params));
        }
    };

    private final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected void done() {
            try {
                // done() runs on whichever thread completes or cancels the future; get() does not
                // block here because the future is already done.
                finishIfNotCancelled(this.get());
            } catch (InterruptedException e) {
                Log.w(TAG, e);
            } catch (ExecutionException e) {
                // An exception from doInBackground is rethrown on the pool thread and no result
                // message is posted, so neither onPostExecute nor onCancelled runs.
                throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
            } catch (CancellationException e) {
                // Reached when the task was cancelled before the worker started: posting null
                // makes finish call onCancelled(null), since cancelled is already set.
                finishIfNotCancelled(null);
            }
        }

        @Override
        public String toString() {
            // Lets the SerialExecutor wrapper, which delegates toString, show the task's class
            // name.
            return taskName;
        }
    };

    /**
     * taskInvoked为true时，结果已由worker发送，这里不再重复发送
     */
    private void finishIfNotCancelled(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    private Result postResult(Result result) {
        // Varargs wraps the single result into a one-element array, which handleMessage reads back
        // as data[0]; for example a result 42L travels as {42L}.
        @SuppressWarnings("unchecked")
        Message message = handler.obtainMessage(MESSAGE_POST_RESULT, new AsyncResult<Result>(this, result));

        message.sendToTarget();
        return result;
    }

    private String taskName;

    {
        // Instance initializers run for each object, so getClass() gives the concrete subclass,
        // such as Outer$1 for an anonymous one.
        taskName = this.getClass().getName();
    }

    public final Status getStatus() {
        return status;
    }

    /**
     * Runs on a pool thread at background priority with the array given to execute. Its return
     * value reaches onPostExecute or onCancelled on the main thread.
     */
    protected abstract Result doInBackground(Params... params);

    /**
     * Runs synchronously on the thread that calls execute, before the task is queued.
     */
    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelledNoResult() {
    }

    /**
     * Runs on the UI thread after {@link #cancel} is invoked and
     * {@link #doInBackground(Object[])} has finished, with the result
     * of {@link #doInBackground(Object[])}.
     *
     * @param result The result, if any, computed in
     *               {@link #doInBackground(Object[])}, can be null
     */
    protected void onCancelled(Result result) {
        onCancelledNoResult();
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * 取消task => 如果没有执行，可以被取消
     * 如果已经执行，那么根据参数mayInterruptIfRunning，是否取消可以被interrupt
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Set before cancelling the future so that a result still waiting in the main queue goes
        // to onCancelled. Example: doInBackground has returned and its message is queued;
        // cancel(false) then returns false, yet finish calls onCancelled(result) instead of
        // onPostExecute.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final Result get() throws InterruptedException, ExecutionException {
        // Blocks until done. It throws CancellationException once cancelled and ExecutionException
        // when doInBackground threw.
        return future.get();
    }

    /**
     * 如果future.get(), 会阻塞当前线程，这个函数限制等待的时间
     */
    public final Result getWithTimeout(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return future.get(timeout, unit);
    }

    /**
     * 使用默认的线程池执行任务
     */
    public final NGAsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(sDefaultExecutor, params);
    }

    /**
     * 使用指定的线程池执行任务
     */
    public final NGAsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        // Only a PENDING task may start. Status never returns to PENDING, so a task object runs at
        // most once.
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        status = Status.RUNNING;
        Log.d(TAG, String.format("start execute task [%s]", taskName));
        onPreExecute();

        // params must be stored before the future is handed over, since the worker reads them as
        // soon as a thread picks it up.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    public static void runOnDefaultExecutor(Runnable runnable) {
        // Plain runnables join the same queue as tasks started with execute(), so with the serial
        // default they wait behind those tasks.
        sDefaultExecutor.execute(runnable);
    }

    /**
     * @param values The progress values to update the UI with.
     * @see #onProgressUpdate
     * @see #doInBackground
     */
    protected final void publishProgress(Progress... values) {

        // Progress published after cancel is dropped. The values array itself reaches
        // onProgressUpdate on the main thread.
        if (!isCancelled()) {
            handler.obtainMessage(MESSAGE_POST_PROGRESS, new AsyncResult<Progress>(this, values)).sendToTarget();
        }
    }

    /**
     * Called only from handleMessage, so it and both callbacks run on the main thread. Status
     * becomes FINISHED only after the callback returns.
     */
    private void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * executeOnExecutor fills params before submission, and call() reads them.
     */
    private static abstract class WorkerCallable<Params, Result> implements Callable<Result> {

        Params[] params;
    }

    private static class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {

            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            AsyncResult result = (AsyncResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    result.task.finish(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

    /**
     * Pairs a task with its payload so the single static handler can call back the right instance.
     */
    @SuppressWarnings("rawtypes")
    private static class AsyncResult<Data> {

        final NGAsyncTask task;
        final Data[] data;

        AsyncResult(NGAsyncTask task, Data... data) {

            this.task = task;
            this.data = data;
        }
    }

    /**
     * 串行线程池
     */
    private static class SerialExecutor implements Executor {

        /**
         * Holds wrapped runnables in arrival order. active is the one handed to the pool, or null
         * when idle, and both are touched only inside synchronized methods.
         */
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        public synchronized void execute(final Runnable runnable) {

            tasks.offer(new Runnable() {
                public void run() {

                    try {
                        runnable.run();
                    } finally {
                        // The finally block moves the queue on even when the runnable throws, so
                        // one failure does not stall later runnables.
                        scheduleNext();
                    }
                }

                public String toString() {
                    return runnable.toString();
                }
            });
            // Starts the chain only when nothing is running; otherwise the running wrapper's
            // finally picks this one up. Example: A then B arrive, A goes to the pool and B waits;
            // when A ends, scheduleNext polls B.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {

            // poll returns null on an empty queue, which resets active to null so the next execute
            // starts the chain again.
            if ((active = tasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    /**
     * When saturated, it hands the rejected runnable to a lazily created single-thread backup
     * executor, so no queued runnable is dropped. After shutdown it does nothing.
     */
    private static class DiscardOldestRejectHandler extends ThreadPoolExecutor.DiscardOldestPolicy {

        /**
         * Created on the first rejection under the lock below and reused for every later one.
         * rejectedExecution is fully overridden, so the superclass's discard step never runs.
         */
        private ExecutorService backupExecutor;

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            if (e.isShutdown()) {
                return;
            }
            synchronized (this) {
                if (backupExecutor == null) {
                    backupExecutor = Executors.newSingleThreadExecutor();
                }
                backupExecutor.execute(r);
            }
        }
    }

    /**
     * Indicates the current status of the task. Each status will be set only once
     * during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that {@link NGAsyncTask#onPostExecute} has finished.
         */
        FINISHED,
    }

    public static int defaultCapacity = 200;

    public static int maxCapacity = 200;
    public static int initialCapacity = 200;

}
