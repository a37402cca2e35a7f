// Stand-in for the UC web view SDK's UCExtension: the per-view settings and event client.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

public class UCExtension {
    private final WebView webView;
    private final UCSettings settings = new UCSettings();
    private UCClient client;

    public UCExtension(WebView webView) {
        this.webView = webView;
    }

    public UCSettings getUCSettings() {
        return settings;
    }

    public void setClient(UCClient client) {
        this.client = client;
    }

    public UCClient getClient() {
        return client;
    }

    /** Hands a kernel event to the client, if one is set. */
    public void dispatchEvent(int what, Object data) {
        if (client != null) {
            client.onWebViewEvent(webView, what, data);
        }
    }
}
