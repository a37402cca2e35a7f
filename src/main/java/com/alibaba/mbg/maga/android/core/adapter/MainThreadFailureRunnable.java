package com.alibaba.mbg.maga.android.core.adapter;

import com.alibaba.mbg.maga.android.core.base.model.NGState;

/**
 * A failure delivered on the main thread.
 */
final class MainThreadFailureRunnable extends FailureRunnable {

    MainThreadFailureRunnable(NGMagaHttpCall call, NGCallback callback, NGState state) {
        super(call, callback, state);
    }
}
