package com.uc.apollo.preload;

import com.UCMobile.Apollo.MediaPreload;

/**
 * Lets MediaPreload report progress to a PreloadListener in the same process by forwarding each
 * onInfo with the path, code and info unchanged.
 */
final class PreloadListenerAdapter implements MediaPreload.IPreloadListener {

    final PreloadListener listener;

    PreloadListenerAdapter(PreloadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onInfo(String path, int code, int info) {
        this.listener.onInfo(path, code, info);
    }
}
