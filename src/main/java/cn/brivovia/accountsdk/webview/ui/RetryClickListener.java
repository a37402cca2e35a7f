/*
 * Retries the page when the error view is tapped: it swaps the error overlay for the loading one
 * and reloads currentUrl, the URL of the last load or page start.
 */
package cn.brivovia.accountsdk.webview.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final AWebView webView;

    RetryClickListener(AWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onClick(View v) {
        webView.errorView.setVisibility(View.GONE);
        webView.loadingView.setVisibility(View.VISIBLE);
        webView.loadUrl(webView.currentUrl);
    }
}
