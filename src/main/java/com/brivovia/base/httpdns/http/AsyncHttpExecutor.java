/*
 * Runs HTTP and HTTPS POST tasks on one lazily created, process-wide cached thread pool and
 * returns a RequestHandle wrapping each submitted task. Callers receive results only through the
 * task's ResponseHandler, which runs on the pool thread.
 */
package com.brivovia.base.httpdns.http;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpExecutor {

    private final static String TAG = "";

    private ExecutorService executor;

    private static AsyncHttpExecutor instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance and one
     * thread pool.
     */
    public static final synchronized AsyncHttpExecutor getInstance() {
        if (instance == null) {
            instance = new AsyncHttpExecutor();
            return instance;
        } else {
            return instance;
        }
    }

    private AsyncHttpExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public RequestHandle executePost(Context context, String url, String body, ResponseHandler handler) {
        HttpPostTask request = new HttpPostTask(context, url, body, handler);
        executor.submit(request);
        RequestHandle wrapper = new RequestHandle(request);
        return wrapper;
    }

    public RequestHandle executePostSsl(Context context, String ip, String url, String body, ResponseHandler handler) {
        HttpsPostTask request = new HttpsPostTask(context, ip, url, body, handler);
        executor.submit(request);
        RequestHandle wrapper = new RequestHandle(request);
        return wrapper;
    }
}
