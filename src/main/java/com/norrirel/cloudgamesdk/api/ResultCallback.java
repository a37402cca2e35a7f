package com.norrirel.cloudgamesdk.api;

/**
 * Result of an asynchronous SDK request.
 */
public interface ResultCallback<T> {

    void onResultSuccess(T result);

    void onResultFail(int errorCode, String errorMsg);
}
