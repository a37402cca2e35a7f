// Stand-in for the UC web view SDK's JsResult: hands confirm/cancel on to android.webkit.JsResult.
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }

    public void cancel() {
        result.cancel();
    }
}
