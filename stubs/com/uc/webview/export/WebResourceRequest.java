// Stand-in for the UC web view SDK's WebResourceRequest: reads from android.webkit.WebResourceRequest.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    public WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public String getMethod() {
        return request.getMethod();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }

    public Map<String, String> getRequestHeaders() {
        return request.getRequestHeaders();
    }
}
