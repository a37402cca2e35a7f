/*
 * Completion hook for an AsyncTask2 future. It posts a result only when the worker never ran,
 * since a started worker posts its own.
 */
package cn.brivovia.library.task.async;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
	final AsyncTask2 task;

	TaskFuture(AsyncTask2 task, Callable callable) {
		super(callable);
		this.task = task;
	}

	@Override
	protected final void done() {
		try {
			Object result = get();
			if (!task.workerStarted.get()) {
				task.postResult(result);
			}
		} catch (InterruptedException e) {
			Log.w("NGAsyncTask", e);
		} catch (ExecutionException e2) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					e2.getCause());
		} catch (CancellationException e3) {
			// Cancelled before the worker started, the task posts null so the main handler still
			// marks it FINISHED.
			if (!task.workerStarted.get()) {
				task.postResult(null);
			}
		}
	}

	@Override
	public final String toString() {
		// This name is what the pool's rejection log prints.
		return task.name;
	}
}
