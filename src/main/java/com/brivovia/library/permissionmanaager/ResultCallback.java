package com.brivovia.library.permissionmanaager;

/**
 * Operation result callback
 */

public interface ResultCallback<T> {

    /**
     * Operation result
     *
     * @param result operation result
     */
    void onResult(T result);
}
