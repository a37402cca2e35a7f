/*
 * Turns a module load-state event into actions on the browser tab. Loading and loaded each send a
 * tab message; loaded also logs and reports a load-duration timer. Error builds a LoadFailInfo for
 * the tab's error handler, and any other state is ignored.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.framework.adapter.ModuleLoadState;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.model.LoadFailInfo;
import cn.brivovia.u3wrap.stat.U3Stat;

import com.ta.utdid2.android.utils.NetworkUtils;
import com.uc.webview.export.WebView;
import com.wa.base.wa.WaTimer;

final class WebLoadStateTask extends BaseTask {

    final WebView webView;

    final ModuleLoadState event;

    WebLoadStateTask(String name, ThreadType threadType, ModuleLoadState moduleLoadState, WebView webView) {
        super(name, threadType);
        this.event = moduleLoadState;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if ("loading".equals(event.state)) {
            ((BrowserTab) this.webView).sendMessage(21, null);
        } else if ("loaded".equals(event.state)) {
            if (H5Log.isReady()) {
                H5Log.warn("cycle", ((BrowserTab) this.webView).getLogTag() + "收到h5loaded");
            }
            ((BrowserTab) this.webView).sendMessage(18, null);
            // The elapsed time is read from the WaTimer under ctu3 and u3_t1_l. It is sent as the
            // dur parameter of an event with that same name.
            long cost = WaTimer.getElapsedTime("ctu3", "u3_t1_l");
            // This local shadows the event field for the rest of this branch.
            WaEvent event = WaEvent.create("u3_t1_l");
            event.addParam("dur", String.valueOf(cost));
            U3Stat.sendU3Event(event);
        } else if ("error".equals(event.state)) {
            // The failure info records the event's mode and message joined by a colon, the tab's
            // URL and page id, and whether the device has a network connection.
            LoadFailInfo loadFailInfo = new LoadFailInfo("5", event.mode + ":" + event.message, ((BrowserTab) this.webView).pageUrl, ((BrowserTab) this.webView).pageId, NetworkUtils.isConnected(this.webView.getContext()));
            ((BrowserTab) this.webView).onLoadError(loadFailInfo);
        }
    }
}
