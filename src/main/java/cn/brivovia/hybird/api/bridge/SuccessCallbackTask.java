/*
 * Task that answers a JS request with success true, an empty message and no data. webView must be
 * a BrowserTab, because run casts it.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class SuccessCallbackTask extends BaseTask {

    final WebView webView;

    final JSONObject request;

    SuccessCallbackTask(String traceId, ThreadType type, WebView webView, JSONObject request) {
        super(traceId, type);
        this.webView = webView;
        this.request = request;
    }

    @Override
    public void run() {
        // The request object is passed whole, so the callback target is taken from the request.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, true, "", null);
    }
}
