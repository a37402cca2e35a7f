package cn.brivovia.download.fore.intercept;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;

public interface BundleInterceptor {

    /**
     * Intercept the bundle data
     *
     * @param data data in bundle format
     * @return true if the data should be interrupt in the [interceptor].
     */
    boolean intercept(Bundle data, IResultListener resultListener);
}
