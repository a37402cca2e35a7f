/*
 * Receives one API call's outcome; data may be null.
 */
package cn.brivovia.accountsdk.core.api;

import android.support.annotation.Nullable;

/**
 * api接口响应回调
 */
public interface ApiCallback<T> {
    void onResult(boolean success, int code, String msg, @Nullable T data);
}
