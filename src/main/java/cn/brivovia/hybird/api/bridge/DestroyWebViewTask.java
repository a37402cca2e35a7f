/*
 * Wraps the web view's coreDestroy call in a named task, so the caller can pick the thread type
 * that runs it.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import com.uc.webview.export.WebView;

final class DestroyWebViewTask extends BaseTask {

    final WebView webView;

    DestroyWebViewTask(String name, ThreadType threadType, WebView webView) {
        super(name, threadType);
        this.webView = webView;
    }

    @Override
    public final void run() {
        this.webView.coreDestroy();
    }
}
