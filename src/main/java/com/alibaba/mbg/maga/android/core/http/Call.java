package com.alibaba.mbg.maga.android.core.http;

import java.io.IOException;

/**
 * One raw HTTP exchange, run once, synchronously or on the client's executor.
 */
public interface Call {

    Request request();

    Response execute() throws IOException;

    void enqueue(Callback responseCallback);

    void cancel();

    boolean isCanceled();

    interface Factory {
        Call newCall(Request request);
    }
}
