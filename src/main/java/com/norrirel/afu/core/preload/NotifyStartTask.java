/*
 * Tells every listener registered with the helper that preloading has started, passing the apk
 * path to onPreloadStart.
 */
package com.norrirel.afu.core.preload;

/**
 * 通知预加载开始任务
 */
final class NotifyStartTask implements Runnable {

    final AfuPreloadHelper helper;
    final String path;

    NotifyStartTask(AfuPreloadHelper helper, String path) {
        this.helper = helper;
        this.path = path;
    }

    @Override
    public final void run() {
        for (AfuPreloadHelper.PreloadListener l : this.helper.listeners) {
            l.onPreloadStart(this.path);
        }
    }
}
