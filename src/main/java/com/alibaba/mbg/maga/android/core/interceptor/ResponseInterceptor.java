package com.alibaba.mbg.maga.android.core.interceptor;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;

/**
 * Sees each reply with its request before the caller does (for example to react to an expired
 * session).
 */
public interface ResponseInterceptor {

    void intercept(NGRequest request, NGResponse response);
}
