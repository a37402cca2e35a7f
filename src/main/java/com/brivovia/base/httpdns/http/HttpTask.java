package com.brivovia.base.httpdns.http;

/**
 * A request submitted to AsyncHttpExecutor.
 */
public interface HttpTask {

    boolean isCancelled();
}
