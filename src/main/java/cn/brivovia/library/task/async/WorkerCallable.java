/*
 * Runs an AsyncTask2's doInBackground on a pool thread at background priority. It reports runs
 * taking workerWarnMs or longer and posts the result.
 */
package cn.brivovia.library.task.async;

import android.os.Process;

final class WorkerCallable extends AsyncTask2.WorkerBase {
    final AsyncTask2 _task;

    WorkerCallable(AsyncTask2 task) {
        this._task = task;
    }

    @Override
    public final Object call() {
        // Set first, so TaskFuture.done does not post a second result.
        this._task.workerStarted.set(true);

        Process.setThreadPriority(10);

        // 执行任务
        long start = System.currentTimeMillis();
        Object result = this._task.doInBackground(this.params);
        long time = System.currentTimeMillis() - start;

        if (time >= AsyncTask2.workerWarnMs) {
            AsyncTask2.monitor.onSlowBackground(this._task.name, time);
        }

        return this._task.postResult(result);
    }
}
