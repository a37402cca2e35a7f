/*
 * Requests the user's booked games from the listBooked endpoint. The response goes to a
 * SyncGiftBookRequest bound to the browser tab, which also holds the page's params for its reply.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.hybird.api.bridge.data.SyncGiftBookRequest;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.DensityUtil;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class ListBookedGamesTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    ListBookedGamesTask(ThreadType threadType, TaskPriority taskPriority, JSONObject jSONObject, WebView webView) {
        super(threadType, taskPriority);
        this.params = jSONObject;
        this.webView = webView;
    }

    @Override
    public final void run() {
        // The sync type 0 is written into the caller's own params object, so the handler sees the
        // same value that is sent with the request.
        DensityUtil.safePut(this.params, SyncGiftBookRequest.syncTypeKey, 0);
        WebView webView = this.webView;
        JSONObject params = this.params;
        SyncGiftBookRequest syncGiftBookRequest = new SyncGiftBookRequest((BrowserTab) webView);
        syncGiftBookRequest.callbackParams = params;
        NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
        Request request = new Request(5301);
        request.setRequestPath("/api/op.ka.basic.listBooked");
        request.put(SyncGiftBookRequest.syncTypeKey, 0);
        // Memory and data caching are both turned off for this request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        networkRequestManager.sendRequest(request, syncGiftBookRequest);
    }
}
