package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.thread.pool.task.BaseTask;
import cn.brivovia.library.thread.pool.task.ThreadType;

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
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, true, "", null);
    }
}
