/*
 * Runnable that starts an asynchronous gateway call with the callback, thread choice and paging
 * state captured when it is built; later gateway switches happen in the reply callback, not here.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.base.model.page.PageInfo;

/**
 * Starts an asynchronous call on the request pool, from the first gateway.
 */
final class AsyncRequestTask implements Runnable {

    final NGMagaHttpCall call;
    final PageInfo pageInfo;
    final boolean callbackOnUiThread;
    final NGCallback callback;

    AsyncRequestTask(NGMagaHttpCall call, PageInfo pageInfo, boolean callbackOnUiThread, NGCallback callback) {
        this.call = call;
        this.pageInfo = pageInfo;
        this.callbackOnUiThread = callbackOnUiThread;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Index 0 selects the first base URL of the call.
        call.asynExecute(callback, callbackOnUiThread, pageInfo, 0);
    }
}
