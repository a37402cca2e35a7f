package com.alibaba.mbg.maga.android.core.base.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;
import com.alibaba.mbg.maga.android.core.retrofit.Retrofit;

/**
 * Holder of the gateway's service factory and the main-thread handler the callbacks use.
 */
public enum NGService {
    INSTANCE;

    public final Retrofit retrofit = new Retrofit();
    public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Interceptors see every reply of every call, in the order added.
     */
    public void addInterceptor(ResponseInterceptor interceptor) {
        if (interceptor != null && !retrofit.interceptors.contains(interceptor)) {
            retrofit.interceptors.add(interceptor);
        }
    }

    public void removeInterceptor(ResponseInterceptor interceptor) {
        retrofit.interceptors.remove(interceptor);
    }
}
