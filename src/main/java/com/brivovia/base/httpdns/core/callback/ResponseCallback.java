package com.brivovia.base.httpdns.core.callback;

import com.brivovia.base.httpdns.http.ResponseHandler;

/**
 * Raw result callback of an asynchronous post.
 */
public interface ResponseCallback extends ResponseHandler {
}
