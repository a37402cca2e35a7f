/*
 * Forwards WebView page events to a WebViewCallbacks listener. Each error callback is reduced to a
 * code, a message and a URL through notifyError. URL loads go first to an optional RedirectBridge
 * and then to the listener. Page start and finish call super before the listener.
 */
package cn.brivovia.accountsdk.webview.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.brivovia.accountsdk.webview.redirectbridge.RedirectBridge;
import cn.brivovia.accountsdk.webview.ui.WebViewCallback;

public final class BridgeWebViewClient extends WebViewClient {

    private final WebViewCallbacks listener;
    /**
     * Null by default; when set, it gets the first chance to handle every URL load.
     */
    public RedirectBridge redirectBridge;

    public BridgeWebViewClient(WebViewCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        notifyError(view, errorCode, description, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Skips super and ignores sub-resource failures, so only main-frame errors reach the
        // listener.
        if (request != null && request.isForMainFrame()) {
            notifyError(view, error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        if (request != null && request.isForMainFrame()) {
            // Reports the HTTP status code, such as 404, as the error code, with the reason phrase
            // as the description.
            notifyError(view, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
        }
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only defers to WebViewClient's default handling, which cancels the load; the listener is
        // not told.
        super.onReceivedSslError(view, handler, error);
    }

    private void notifyError(WebView webView, int ec, String errorMsg, String failingUrl) {
        listener.onReceivedError(webView, ec, errorMsg, failingUrl);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Reduces the request to its URL string so both overloads share one decision path.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The view must implement WebViewCallback whenever redirectBridge is set, or the cast
        // throws. When dispatch returns true, the load stops without asking the listener.
        if (redirectBridge != null && redirectBridge.dispatch(url, (WebViewCallback) view))
            return true;
        else
            return listener.shouldOverrideUrl(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        listener.onPageFinished(view, url);
    }
}
