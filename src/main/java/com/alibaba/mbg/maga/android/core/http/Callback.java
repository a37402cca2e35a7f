package com.alibaba.mbg.maga.android.core.http;

import java.io.IOException;

/**
 * Result of an enqueued raw call, delivered on the client's worker thread.
 */
public interface Callback {

    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
