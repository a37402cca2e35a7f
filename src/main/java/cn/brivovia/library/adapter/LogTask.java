/*
 * A Runnable that appends one message to the log through DensityUtil when it runs;
 * WebViewAdapter.setStringOption queues it on the shared executor.
 */
package cn.brivovia.library.adapter;

import cn.brivovia.library.util.DensityUtil;

final class LogTask implements Runnable {
    final WebViewAdapter owner;
    final String message;

    LogTask(WebViewAdapter owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        DensityUtil.appendLog(message);
    }
}
