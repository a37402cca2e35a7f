// Stand-in for the UC web view SDK's UCClient: receives kernel events of a web view.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

public class UCClient {
    public void onWebViewEvent(WebView webView, int what, Object data) {
    }
}
