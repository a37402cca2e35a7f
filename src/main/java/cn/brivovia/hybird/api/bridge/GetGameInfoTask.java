/*
 * Answers a page's game info query. The request's "gameInfo" value goes to getGameStateObject or
 * getGameStateArray, chosen by its JSON type. The result is sent back under the request's
 * callbackId.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

final class GetGameInfoTask extends BaseTask {

    final JSONObject request;

    final WebView webView;

    GetGameInfoTask(ThreadType type, JSONObject request, WebView webView) {
        super(type);
        this.request = request;
        this.webView = webView;
    }

    @Override
    public void run() {
        final String callback = DensityUtil.getString(request, "callbackId");
        final Object param = DensityUtil.getObject(request, "gameInfo");
        Object result = null;
        // If gameInfo is missing or is neither an object nor an array, result stays null and the
        // callback still reports success, with null data.
        if (param != null) {
            if (param instanceof JSONObject) {
                result = BrivoViaClientJSBridge.getGameStateObject((JSONObject) param);
            } else if (param instanceof JSONArray) {
                result = BrivoViaClientJSBridge.getGameStateArray((JSONArray) param);
            }
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, callback, true, "", result);
    }
}
