package com.brivovia.base.httpdns.core.callback;

import com.brivovia.base.httpdns.resolve.http.ResponseHandler;

/**
 * Result callback that receives the response parsed as JSON.
 */
public abstract class JsonResponseHandler extends ResponseHandler {
}
