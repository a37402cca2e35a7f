/*
 * Unlike the web listener, this callback gives the user feedback itself. A missing or invalid
 * token and an SDK error both show the share-failed toast, while a cancel is only logged and shows
 * nothing. The token is saved with the application context, so it does not depend on any activity
 * being alive.
 */
package cn.brivovia.share.weibo;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareParameter;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import elritia.wk.R;

/**
 * Result of the Weibo client's SSO authorization: a valid token is stored and the share goes on
 * through the callback.
 */
public final class WeiboAuthCallback implements WeiboAuthListener {
    private final ShareParameter shareParameter;
    private final ShareCallback<ShareParameter> callback;

    public WeiboAuthCallback(ShareParameter shareParameter, ShareCallback<ShareParameter> callback) {
        this.shareParameter = shareParameter;
        this.callback = callback;
    }

    @Override
    public void onComplete(Bundle values) {
        Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
        // On a valid token, the callback gets back the same parameter given at construction, so
        // the share resumes with unchanged content.
        if (token != null && token.isSessionValid()) {
            WeiboSessionStore.saveSession(BrivoViaClientApplication.getUpgradedApplication(), token);
            // With a null callback the token is still stored, but nothing continues the share.
            if (callback != null) {
                callback.onShareResult(shareParameter);
            }
        } else {
            StatLogger.debug("Share# weibo auth returned no valid token");
            DensityUtil.showToast(R.string.share_failed);
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {
        StatLogger.logError(e);
        DensityUtil.showToast(R.string.share_failed);
    }

    @Override
    public void onCancel() {
        StatLogger.debug("Share# weibo auth cancelled");
    }
}
