/*
 * Calls onPageHidden on each listener registered with the helper, in list order.
 */
package com.norrirel.afu.core.preload;

final class NotifyAllKilledTask implements Runnable {

    final AfuPreloadHelper helper;

    NotifyAllKilledTask(AfuPreloadHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        for (AfuPreloadHelper.PreloadListener l : this.helper.listeners) {
            l.onPageHidden();
        }
    }
}
