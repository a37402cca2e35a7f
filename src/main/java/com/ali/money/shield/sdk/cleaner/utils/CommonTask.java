/*
 * Base AsyncTask that delivers its cancellation, result and progress events to a single callback
 * held by weak reference. Which events a callback receives depends on which of the sub-interfaces
 * it implements, checked with instanceof at each event. Subclasses supply doInBackground; callers
 * run the task through start, which records that it was started and picks an executor by platform
 * level.
 */
package com.ali.money.shield.sdk.cleaner.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.lang.ref.WeakReference;

public abstract class CommonTask<T> extends AsyncTask<Void, Object, T> {

    public interface CommonTaskCallback {
    }

    public interface CommonTaskPosted<T> extends CommonTaskCallback {
        public void onTaskPosted(CommonTask<T> source, T t);
    }

    public interface CommonTaskUpdated extends CommonTaskCallback {
        public void onTaskUpdated(CommonTask source, Object object);
    }

    public interface CommonTaskCancelled extends CommonTaskCallback {
        public void onTaskCancelled(CommonTask source);
    }

    /**
     * Weak so the task does not keep the callback alive; once it is collected getCallback returns
     * null and every event is silently dropped, because instanceof on null is false.
     */
    private WeakReference<CommonTaskCallback> callbackRef;

    private Context context;

    /**
     * Set only by start and never reset, so it reports that start was called, not that the task is
     * still running.
     */
    private boolean started;

    public CommonTask(Context context, CommonTaskCallback callback) {
        this.context = context;
        callbackRef = new WeakReference<CommonTaskCallback>(callback);
    }

    public CommonTaskCallback getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }

    public Context getContext() {
        return context;
    }

    public boolean isStarted() {
        return started;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        CommonTaskCallback callback = getCallback();
        if (callback instanceof CommonTaskCancelled) {
            ((CommonTaskCancelled) callback).onTaskCancelled(this);
        }
    }

    @Override
    protected void onPostExecute(T result) {
        super.onPostExecute(result);
        CommonTaskCallback callback = getCallback();
        // The cast assumes the callback was declared with the same T as this task.
        if (callback instanceof CommonTaskPosted) {
            ((CommonTaskPosted<T>) callback).onTaskPosted(this, result);
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        CommonTaskCallback callback = getCallback();
        // Only the first progress value is forwarded: publishProgress(a, b) delivers a, and a call
        // with no values delivers null.
        if (callback instanceof CommonTaskUpdated) {
            ((CommonTaskUpdated) callback).onTaskUpdated(this, values != null && values.length > 0 ? values[0] : null);
        }
    }

    public void start() {
        started = true;
        // From API 11 the shared thread pool runs tasks in parallel instead of the serial default;
        // older versions fall back to execute. As with any AsyncTask, a second start on the same
        // instance throws IllegalStateException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            execute(new Void[0]);
        }
    }

}
