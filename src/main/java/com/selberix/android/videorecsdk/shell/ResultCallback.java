package com.selberix.android.videorecsdk.shell;

/**
 * Hands an asynchronously made result to the engine.
 */
public interface ResultCallback<T> {
    void onResultSuccess(T result);
}
