/*
 * A deferred setOption call that keeps its key and value until PreloadDelegate replays its queued
 * calls.
 */
package com.uc.apollo.preload;

final class PendingOption implements Runnable {
    final String key;
    final String value;

    PendingOption(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        PreloadDelegate.setOption(key, value);
    }
}
