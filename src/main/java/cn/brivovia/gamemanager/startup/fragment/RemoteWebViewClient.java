/*
 * WebView client for remote splash pages: a navigation to the item's own click URL opens that
 * item's target, and any other URL loads in the web view.
 */
package cn.brivovia.gamemanager.startup.fragment;

import cn.brivovia.gamemanager.startup.splash.SplashInfo;

import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

final class RemoteWebViewClient extends WebViewClient {
    final RemoteSplashFragment fragment;

    RemoteWebViewClient(RemoteSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The web view's tag must be the SplashInfo it displays.
        SplashInfo srs = (SplashInfo) webView.getTag();
        // Only an exact string match is intercepted; returning false lets the web view load every
        // other URL.
        if (url.equals(srs.clickUrl)) {
            fragment.gotoPageByInfo(srs);
            return true;
        }
        return false;
    }
}
