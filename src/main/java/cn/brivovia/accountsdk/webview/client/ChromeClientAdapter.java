/*
 * Passes the page title and each load-progress update to a WebViewCallbacks listener, after
 * WebChromeClient's default handling in super.
 */
package cn.brivovia.accountsdk.webview.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ChromeClientAdapter extends WebChromeClient {
    private final WebViewCallbacks listener;

    public ChromeClientAdapter(WebViewCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        listener.onReceivedTitle(view, title);
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // newProgress is passed on unchanged; WebChromeClient reports it from 0 to 100.
        listener.onProgressChanged(view, newProgress);
    }
}
