/*
 * Applies a page-supplied threshold to the browser tab's hit-page-bottom setting, in a named task
 * on the thread type the caller picks. The web view is cast to BrowserTab, so it must be one.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

final class SetHitBottomThresholdTask extends BaseTask {

    final int threshold;

    final WebView webView;

    SetHitBottomThresholdTask(String name, ThreadType threadType, WebView webView, int i) {
        super(name, threadType);
        this.webView = webView;
        this.threshold = i;
    }

    @Override
    public final void run() {
        ((BrowserTab) this.webView).setHitPageBottomThreshold(this.threshold);
    }
}
