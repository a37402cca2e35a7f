/*
 * Watches a UCCoreWrap setup task and answers the JS request when it reaches a final state:
 * success when progress reads 100, failure on an exception event. In both final cases it detaches
 * itself through removePendingListener before calling back. A finished download also records a
 * stat event.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.u3wrap.core.UCCoreWrap;

import com.uc.webview.export.WebView;
import com.uc.webview.export.utility.SetupTask;

import org.json.JSONObject;

/**
 * Download progress listener.
 */
final class DownloadProgressListener implements UCCoreWrap.TaskListener {

    final UCCoreWrap downloader;

    final WebView webView;

    final JSONObject request;

    DownloadProgressListener(UCCoreWrap downloader, WebView webView, JSONObject request) {
        this.downloader = downloader;
        this.webView = webView;
        this.request = request;
    }

    @Override
    public void onEvent(String event, SetupTask stTask) {
        switch (event) {
            case "updateProgress":
                // Progress is read through invokeO. Only the value 100 completes the request;
                // values below it are ignored.
                final Integer progress = (Integer) stTask.invokeO(10017);
                if (progress == 100) {
                    downloader.removePendingListener(this);
                    // finished.
                    BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, true, "", null);
                    StatManager.getInstance().recordWithSub("xyx_u4_finish_down", null, null);
                }
                break;
            // Any exception event ends the request with failure and no data.
            case "exception":
                downloader.removePendingListener(this);
                // exception
                BrivoViaClientJSBridge.callbackJS((BrowserTab) webView, request, false, "", null);
                break;
            // Event names other than these two are ignored.
            default:
                break;
        }
    }
}
