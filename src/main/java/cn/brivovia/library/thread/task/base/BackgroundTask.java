package cn.brivovia.library.thread.task.base;

import android.os.AsyncTask;

/**
 * Work done off the main thread whose result is taken on the main thread ({@link AsyncTask});
 * {@link #start(Object[])} runs it on the shared thread pool rather than one at a time.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> start(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
