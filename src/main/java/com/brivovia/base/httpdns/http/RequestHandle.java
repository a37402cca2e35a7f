/*
 * Lets a caller ask whether a request was cancelled; the answer is read from the task on every
 * call.
 */
package com.brivovia.base.httpdns.http;

/**
 * Handle on a submitted request.
 */
public class RequestHandle {

    private final HttpTask task;

    public RequestHandle(HttpTask task) {
        this.task = task;
    }

    public boolean isCancelled() {
        return task.isCancelled();
    }
}
