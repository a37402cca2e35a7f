/*
 * A deferred remove call for one key, replayed by PreloadDelegate after binding.
 */
package com.uc.apollo.preload;

final class PendingRemove implements Runnable {
    final String key;

    PendingRemove(String key) {
        this.key = key;
    }

    @Override
    public final void run() {
        PreloadDelegate.remove(key);
    }
}
