/*
 * Wraps one private NGAsyncTask whose callbacks each forward to the overridable method of the same
 * name here. Subclasses therefore work with plain Object arrays and results, while NGAsyncTask
 * does the running, threading and cancellation. execute, cancel and isCancelled all pass straight
 * to that single wrapped task, so the wrapper's lifecycle is that task's lifecycle.
 */
package cn.brivovia.library.task.pool.base;

import cn.brivovia.library.task.NGAsyncTask;

/**
 * An NGAsyncTask with untyped parameters, progress and result, whose progress may also be
 * published by helpers of the task (publishProgress is public here).
 */
public abstract class BaseAsyncTask {

    private final Worker worker = new Worker();

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Object[] values) {
    }

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled(Object result) {
    }

    /**
     * Delivers the values to onProgressUpdate on the main thread.
     */
    public final void publishProgress(Object[] values) {
        // Goes through Worker.progress because only the subclass can call its inherited
        // publishProgress.
        worker.progress(values);
    }

    /**
     * Returns this wrapper rather than the inner task, so callers keep the BaseAsyncTask type when
     * chaining calls.
     */
    public final BaseAsyncTask execute(Object... params) {
        worker.execute(params);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return worker.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return worker.isCancelled();
    }

    private final class Worker extends NGAsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            return BaseAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onPreExecute() {
            BaseAsyncTask.this.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            BaseAsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            BaseAsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onCancelled(Object result) {
            BaseAsyncTask.this.onCancelled(result);
        }

        /**
         * Exists only so the outer class can reach publishProgress, which Worker inherits.
         */
        void progress(Object[] values) {
            publishProgress(values);
        }
    }
}
