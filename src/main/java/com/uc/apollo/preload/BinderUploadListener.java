/*
 * A binder stub that hands each incoming statistics map to a local upload listener and returns
 * that listener's answer.
 */
package com.uc.apollo.preload;

import java.util.HashMap;
import java.util.Map;

final class BinderUploadListener extends IStatisticUploadListener.Stub {

    final IUploadListener listener;

    BinderUploadListener(IUploadListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final boolean onUpload(Map stats) {
        // The cast holds for calls that arrive through the stub, because it reads the map with
        // readHashMap.
        return this.listener.onUpload((HashMap) stats);
    }
}
