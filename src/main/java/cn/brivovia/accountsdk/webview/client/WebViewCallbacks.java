/*
 * Base listener with empty defaults for each callback that BridgeWebViewClient and
 * ChromeClientAdapter forward, so subclasses override only what they need. shouldOverrideUrl
 * returns false, leaving the WebView to load the URL itself, and onResult from JsonCallback
 * ignores its data.
 */
package cn.brivovia.accountsdk.webview.client;

import android.graphics.Bitmap;
import android.webkit.WebView;

import org.json.JSONObject;

import cn.brivovia.accountsdk.base.iface.JsonCallback;

public abstract class WebViewCallbacks implements JsonCallback {

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}

    public void onPageStarted(WebView view, String url, Bitmap favicon) {}

    public void onPageFinished(WebView view, String url) {}

    public boolean shouldOverrideUrl(WebView view, String url) {return false;}

    public void onReceivedTitle(WebView view, String title) {}

    public void onProgressChanged(WebView view, int newProgress) {}

    @Override
    public void onResult(JSONObject data) {}
}
