/*
 * A deferred setPriority call that keeps the task key and priority until PreloadDelegate replays
 * it.
 */
package com.uc.apollo.preload;

final class PendingPriority implements Runnable {
    final String key;
    final int val;

    PendingPriority(String key, int val) {
        this.key = key;
        this.val = val;
    }

    @Override
    public final void run() {
        PreloadDelegate.setPriority(key, val);
    }
}
