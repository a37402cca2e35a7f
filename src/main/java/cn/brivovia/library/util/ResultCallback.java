/*
 * Receives an outcome: either an error code with a message, or a typed result.
 */
package cn.brivovia.library.util;

public interface ResultCallback<T> {
    void onFailure(final int errCode, final String errMsg);

    void onSuccess(final T result);
}
