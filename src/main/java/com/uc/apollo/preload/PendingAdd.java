/*
 * Records an add call made before the preload service was bound, so that PreloadDelegate can
 * replay it later with the same four arguments in the same order.
 */
package com.uc.apollo.preload;

import java.util.Map;

final class PendingAdd implements Runnable {
    final String url;
    final String idx;
    final Map header;
    final PreloadListener listener;

    PendingAdd(String url, String idx, Map header, PreloadListener listener) {
        this.url = url;
        this.idx = idx;
        this.header = header;
        this.listener = listener;
    }

    @Override
    public final void run() {
        PreloadDelegate.add(url, idx, header, listener);
    }
}
