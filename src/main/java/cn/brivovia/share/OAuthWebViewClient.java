/*
 * Watches page loads inside OAuthDialog and ends the authorization flow when the Sina default
 * redirect page appears. On that page it asks the channel whether the URL holds a valid result; on
 * success it calls the dialog's callback and closes the dialog, otherwise it closes the dialog and
 * opens a new ShareDialog. Pages load with JavaScript allowed, and SSL errors stop the load.
 */
package cn.brivovia.share;

import android.graphics.Bitmap;
import android.net.http.SslError;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.share.platform.SinaPlatform;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {
    final OAuthDialog dialog;
    /**
     * Makes sure the redirect URL is checked by isSupported at most once, even if the page starts
     * again.
     */
    public boolean redirectHandled;

    OAuthWebViewClient(OAuthDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // 只记录不含查询参数的地址，避免授权码进入日志
        int queryStart = url != null ? url.indexOf('?') : -1;
        StatLogger.log(dialog.logTag + "onPageStarted:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        // Once authorization is done, later page starts are dropped without calling the
        // superclass.
        if (!this.dialog.oauthDone) {
            // sina 的oauth通过默认的redirect url 回调，在onPageStarted中直接解析该url
            if (this.dialog.channel instanceof SinaPlatform) {
                if (url.startsWith("https://api.weibo.com/oauth2/default.html") && !redirectHandled) {
                    redirectHandled = true;
                    // The channel decides success from the redirect URL; a false result leaves
                    // oauthDone false and takes the reopen branch below.
                    this.dialog.oauthDone = this.dialog.channel.isSupported(url);
                }
            }
            // The dismiss listener is cleared before dismissing so closing after success does not
            // also run the listener meant for a user cancel.
            if (this.dialog.oauthDone) {
                if (this.dialog.callback != null) {
                    this.dialog.callback.onShareResult(this.dialog.shareParameter);
                }
                webView.stopLoading();
                this.dialog.setOnDismissListener(null);
                this.dialog.dismiss();
            } else if (!this.dialog.oauthDone && url.startsWith("https://api.weibo.com/oauth2/default.html") && this.dialog.channel instanceof SinaPlatform) {
                this.dialog.dismiss();
                try {
                    // The panel opens again on the channel's context, the activity the share
                    // started from; the web view's context is only the dialog's wrapper.
                    new ShareDialog(dialog.channel.context, dialog.shareParameter).show();
                } catch (Exception ignored) {
                }
            } else {
                // Every URL other than the Sina redirect loads normally.
                super.onPageStarted(webView, url, bitmap);
            }
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        StatLogger.warn(dialog.logTag + "onReceivedSslError .... " + error.toString());
        // Any SSL error cancels the load instead of continuing.
        handler.cancel();
    }
}
