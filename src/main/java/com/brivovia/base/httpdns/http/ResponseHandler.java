package com.brivovia.base.httpdns.http;

/**
 * Result of an asynchronous post: the status code and the response text, or the failure.
 */
public interface ResponseHandler {

    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String response, Throwable error);
}
