// Stand-in for the UC web view SDK's WebResourceError: reads from android.webkit.WebResourceError.
package com.uc.webview.export;

public class WebResourceError {
    private final android.webkit.WebResourceError error;

    public WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}
