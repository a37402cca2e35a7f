/*
 * Ends the WebActivity when a result arrives: it stores the JSON in exitParams and calls finish,
 * so onDestroy can include those params in its broadcast.
 */
package cn.brivovia.accountsdk.webview.ui;

import cn.brivovia.accountsdk.webview.client.WebViewCallbacks;

import org.json.JSONObject;

final class ResultCallback extends WebViewCallbacks {
    final WebActivity activity;

    ResultCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(JSONObject params) {
        super.onResult(params);
        activity.exitParams = params;
        activity.finish();
    }
}
