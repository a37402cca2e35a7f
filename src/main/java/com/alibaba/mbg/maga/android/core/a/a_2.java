package com.alibaba.mbg.maga.android.core.a;

import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;

/**
 * The response interceptor under the name some of the app's code implements (with a as the
 * intercept method); it is a ResponseInterceptor, so NGService takes it.
 */
public interface a_2 extends ResponseInterceptor {

    void a(NGRequest request, NGResponse response);

    @Override
    default void intercept(NGRequest request, NGResponse response) {
        a(request, response);
    }
}
