/*
 * Handles the three outcomes of the web authorization. A parsed, valid token is stored under the
 * platform's context. An SDK error is only logged. A cancel is forwarded to the platform.
 */
package cn.brivovia.share.platform;

import android.os.Bundle;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.share.weibo.WeiboSessionStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Result of the web OAuth page: the token from the redirect URL is stored for the platform.
 */
final class SinaAuthListener implements WeiboAuthListener {
    final SinaPlatform platform;

    SinaAuthListener(SinaPlatform platform) {
        this.platform = platform;
    }

    @Override
    public final void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // A null or invalid token is dropped with nothing stored, and neither a cancel nor a
        // failure is reported.
        if (token != null && token.isSessionValid()) {
            WeiboSessionStore.saveSession(platform.context, token);
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        StatLogger.logError(e);
    }

    @Override
    public final void onCancel() {
        platform.onShareCancel();
    }
}
