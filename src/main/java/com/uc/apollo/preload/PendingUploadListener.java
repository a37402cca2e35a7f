/*
 * A deferred listener registration, replayed through PreloadDelegate once the service is bound.
 */
package com.uc.apollo.preload;

final class PendingUploadListener implements Runnable {
    final IUploadListener listener;

    PendingUploadListener(IUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PreloadDelegate.setStatisticUploadListener(listener);
    }
}
