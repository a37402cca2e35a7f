/*
 * Deferred focus request for a ConfiguredWebView: it makes the view focusable, then requests focus
 * both normally and by touch, ignoring any exception.
 */
package cn.brivovia.accountsdk.webview.ui;

final class FocusTask implements Runnable {
    final ConfiguredWebView webView;

    FocusTask(ConfiguredWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        try {
            webView.setFocusable(true);
            webView.requestFocus();
            webView.requestFocusFromTouch();
        } catch (Exception ignore) {
        }
    }
}
