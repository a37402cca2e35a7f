/*
 * Runnable that loads the stored url by calling the web view's doLoadUrl when it runs.
 */
package cn.brivovia.u3wrap.widget;

final class LoadUrlRunnable implements Runnable {
    final String url;
    final NGWebView webView;

    LoadUrlRunnable(NGWebView nGWebView, String str) {
        this.webView = nGWebView;
        this.url = str;
    }

    @Override
    public final void run() {
        this.webView.doLoadUrl(this.url);
    }
}
