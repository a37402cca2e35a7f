/*
 * Handler that polls a ReadyChecker on message 1. When the check passes, it runs the ReloadAction
 * once. Otherwise it re-posts the message after delayMillis until the web view's shared retryCount
 * reaches maxRetries. Either way, polling ends by removing queued polls, clearing the pending
 * state and resetting the count.
 */
package cn.brivovia.u3wrap.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoadPoller extends Handler {
    final NGWebView.ReadyChecker checker;
    final int delayMillis;
    final NGWebView.ReloadAction action;
    final int maxRetries;
    final NGWebView webView;

    LoadPoller(NGWebView nGWebView, Looper looper, NGWebView.ReadyChecker readyChecker, NGWebView.ReloadAction reloadAction, int maxRetries, int delayMillis) {
        super(looper);
        this.webView = nGWebView;
        this.checker = readyChecker;
        this.action = reloadAction;
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    private void finishPolling() {
        this.webView.pollHandler.removeMessages(1);
        this.webView.clearPending(null);
        this.webView.setRetryCount(0);
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (this.checker.isReady()) {
                this.action.run();
            } else {
                this.webView.retryCount++;
                // With maxRetries 3 and a count of 0, the first two failures raise the count to 1
                // and 2 and re-post; the third failure reaches 3 and gives up without running the
                // action.
                if (this.webView.retryCount < this.maxRetries) {
                    this.webView.pollHandler.sendEmptyMessageDelayed(1, this.delayMillis);
                    return;
                }
            }
            finishPolling();
        }
    }
}
