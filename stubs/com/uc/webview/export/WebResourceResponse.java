// Stand-in for the UC web view SDK's WebResourceResponse: a response body handed on as an
// android.webkit.WebResourceResponse.
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private int statusCode = 200;
    private String reasonPhrase = "OK";

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    android.webkit.WebResourceResponse toPlatform() {
        // The status code and reason phrase kept above are dropped here, because the platform
        // response is built from only the MIME type, encoding and data. The platform class can
        // carry a status code and reason phrase too.
        return new android.webkit.WebResourceResponse(mimeType, encoding, data);
    }
}
