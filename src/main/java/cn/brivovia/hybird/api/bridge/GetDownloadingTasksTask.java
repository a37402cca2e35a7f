/*
 * Answers a page's request for the current download list. It sends a synchronous message to the
 * framework environment, parses the returned string as a JSON object and calls back to the page
 * with it.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

final class GetDownloadingTasksTask extends BaseTask {

    final JSONObject params;

    final WebView webView;

    GetDownloadingTasksTask(ThreadType threadType, JSONObject jSONObject, WebView webView) {
        super(threadType);
        this.params = jSONObject;
        this.webView = webView;
    }

    @Override
    public final void run() {
        boolean success = true;
        String str = "";
        String callbackId = null;
        JSONObject jSONObject = null;
        try {
            callbackId = this.params.getString("callbackId");
            // The download list arrives as a JSON string under download_current_downloading_tasks
            // and is parsed again here.
            jSONObject = new JSONObject(GenericFramework.getInstance().getEnvironment().sendMessageSync("download_get_current_downloading_tasks_as_jsonobject").getString("download_current_downloading_tasks"));
        } catch (Exception e) {
            // Any failure sets success false with the exception message, and the callback is still
            // sent. If reading callbackId failed, the callbackId and payload are both null.
            success = false;
            str = e.getMessage();
            StatLogger.printException(e);
        }
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.webView, callbackId, success, str, jSONObject);
    }
}
