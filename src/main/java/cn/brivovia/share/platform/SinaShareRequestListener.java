/*
 * Turns the outcome of a background status post into the platform's share-result bundle, on the
 * main thread.
 */
package cn.brivovia.share.platform;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Result of a status posted in the background: reported to the platform on the UI thread.
 */
final class SinaShareRequestListener implements RequestListener {
    final SinaPlatform platform;

    SinaShareRequestListener(SinaPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onComplete(String response) {
        // Cleared on the request thread before the result is posted, so the flag is already false
        // when handleResult runs.
        platform.sharingInBackground = false;
        StatLogger.debug("Share# weibo status posted");
        report(true);
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        platform.sharingInBackground = false;
        StatLogger.logError(e);
        report(false);
    }

    /**
     * Both outcomes build the same bundle shape. Cancel is always false here, because a posted
     * request can only succeed or fail.
     */
    private void report(final boolean success) {
        cn.brivovia.library.task.TaskExecutor.postMain(new Runnable() {
            @Override
            public void run() {
                Bundle result = new Bundle();
                result.putBoolean("bundle_param_is_success", success);
                result.putBoolean("bundle_param_is_cancel", false);
                platform.handleResult("base_biz_share_result", result);
            }
        });
    }
}
