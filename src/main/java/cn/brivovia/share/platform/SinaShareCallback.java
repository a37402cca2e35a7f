package cn.brivovia.share.platform;

import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

/**
 * Wraps the caller's callback for Sina: once authorized, the caller's callback goes on with the
 * share (the platform now has a session, so the share no longer needs authorization).
 */
final class SinaShareCallback implements ShareCallback<ShareParameter> {
    final SinaPlatform platform;
    final ShareCallback<ShareParameter> callback;

    SinaShareCallback(SinaPlatform platform, ShareCallback<ShareParameter> callback) {
        this.platform = platform;
        this.callback = callback;
    }

    @Override
    public final void onShareResult(ShareParameter result) {
        if (callback != null) {
            callback.onShareResult(result);
        } else {
            platform.share(null);
        }
    }
}
