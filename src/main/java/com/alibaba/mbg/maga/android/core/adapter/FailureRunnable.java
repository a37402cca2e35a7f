package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.base.model.NGState;

/**
 * Delivers a failure on the callback pool (or, posted to the main handler, on the UI thread).
 */
class FailureRunnable implements Runnable {

    final NGMagaHttpCall call;
    final NGCallback callback;
    final NGState state;

    FailureRunnable(NGMagaHttpCall call, NGCallback callback, NGState state) {
        this.call = call;
        this.callback = callback;
        this.state = state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.onFailure(call, state);
    }
}
