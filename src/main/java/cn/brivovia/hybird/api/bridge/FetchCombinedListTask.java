/*
 * Fetches one page of a combined list from the /combine endpoint. The response goes to a
 * SyncGiftHandler bound to the calling browser tab. The handler also keeps the page's params and
 * pickupType for its reply.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.hybird.api.bridge.data.SyncGiftHandler;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class FetchCombinedListTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    FetchCombinedListTask(ThreadType threadType, WebView webView, JSONObject jSONObject) {
        super(threadType);
        this.webView = webView;
        this.params = jSONObject;
    }

    @Override
    public final void run() {
        SyncGiftHandler syncGiftHandler = new SyncGiftHandler((BrowserTab) this.webView);
        syncGiftHandler.params = this.params;
        // Page defaults to 1 and size to 10, so an empty params object asks for the first ten
        // entries.
        int optInt = syncGiftHandler.params.optInt("page", 1);
        int optInt2 = syncGiftHandler.params.optInt("size", 10);
        // pickupType is stored on the handler only and is not sent with the request.
        syncGiftHandler.pickupType = syncGiftHandler.params.optInt("pickupType", 0);
        NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
        Request request = new Request(5201);
        request.setRequestPath("/combine");
        request.put("page", optInt);
        request.put("size", optInt2);
        // Memory and data caching are both turned off for this request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        networkRequestManager.sendRequest(request, syncGiftHandler);
    }
}
