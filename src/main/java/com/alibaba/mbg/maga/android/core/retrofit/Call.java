package com.alibaba.mbg.maga.android.core.retrofit;

import java.io.IOException;

/**
 * A call of one gateway service method; service interfaces return it, the adapter hands out an
 * NGCall.
 */
public interface Call<T> extends Cloneable {

    Response<T> execute() throws IOException;

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
