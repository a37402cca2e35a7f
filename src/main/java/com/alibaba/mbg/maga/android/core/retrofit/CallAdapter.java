package com.alibaba.mbg.maga.android.core.retrofit;

import java.lang.reflect.Type;

/**
 * Turns the call of a service method into what the method returns; responseType is the type the
 * reply body is converted to.
 */
public interface CallAdapter<R> {

    Type responseType();

    Object adapt(MagaHttpCall<R> call);
}
