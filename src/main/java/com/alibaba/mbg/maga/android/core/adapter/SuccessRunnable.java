/*
 * Runnable that hands a converted reply body to the callback; GateWayCallback posts it to the main
 * thread or to the callback pool.
 */
package com.alibaba.mbg.maga.android.core.adapter;

/**
 * Delivers a converted reply to the callback.
 */
final class SuccessRunnable implements Runnable {

    final NGMagaHttpCall call;
    final NGCallback callback;
    final Object body;

    SuccessRunnable(NGMagaHttpCall call, NGCallback callback, Object body) {
        this.call = call;
        this.callback = callback;
        this.body = body;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        callback.onResponse(call, body);
    }
}
