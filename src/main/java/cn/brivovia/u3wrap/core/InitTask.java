/*
 * Task that finishes web-core initialisation on the manager at most once: it marks the manager
 * inited, logs the end of setup, and calls initApollo unless WebView reports core type 2.
 */
package cn.brivovia.u3wrap.core;

import android.util.Log;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.LogTags;

import com.uc.webview.export.WebView;

final class InitTask extends BaseTask {
    final UCCoreWrap manager;

    InitTask(UCCoreWrap manager, String str, ThreadType threadType) {
        super(str, threadType);
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (!this.manager.inited) {
            // The flag is set before initApollo, so a repeated run of this task finds inited set
            // and does nothing.
            this.manager.setInited(true);
            if (LogTags.isTagEnabled(LogTags.printLogKey)) {
                Log.i(LogTags.printLogKey, "初始化结束");
            }
            if (WebView.getCoreType() != 2) {
                this.manager.initApollo();
            }
        }
    }
}
