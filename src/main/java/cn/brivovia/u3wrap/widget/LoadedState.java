/*
 * State for a finished page load. On entry it hides the state views, clears the loading flag,
 * reports load timing, may load the default url, and tells the checker and the callback about the
 * current url. Messages 14 and 22 move it back to loading when a reload is needed, and message 19
 * moves it to the error state.
 */
package cn.brivovia.u3wrap.widget;

import android.os.Message;
import android.text.TextUtils;

import cn.brivovia.im.statemachine.BaseState;
import cn.brivovia.library.util.Logger;
import cn.brivovia.u3wrap.log.H5Log;
import cn.brivovia.u3wrap.model.LoadFailInfo;
import cn.brivovia.u3wrap.stat.H5TimeTracker;
import cn.brivovia.u3wrap.stat.U3Stat;

final class LoadedState extends BaseState {
    final NGWebView.StateMachine owner;

    LoadedState(NGWebView.StateMachine stateMachine) {
        this.owner = stateMachine;
    }

    @Override
    public final String getName() {
        return "loaded state";
    }

    @Override
    public final void enter() {
        if (H5Log.isReady()) {
            H5Log.warn("cycle", this.owner.webView.getLogTag() + (System.currentTimeMillis() - NGWebView.startTime) + " 进入loaded状态");
        }
        this.owner.webView.hideStateViews();
        this.owner.webView.setLoading(false);
        H5TimeTracker tracker = H5TimeTracker.getInstance();
        String url = this.owner.webView.currentUrl;
        tracker.pageLoaded = System.currentTimeMillis();
        // The page-load time is recorded on the shared tracker before its event is built and
        // reported.
        tracker.reportWithRetry(tracker.buildEvent(), true);
        // The default url is loaded only for a page that was not served from cache, has no
        // redirect url, and has a non-empty defaultUrl.
        if (!this.owner.webView.fromCache && TextUtils.isEmpty(this.owner.webView.redirectUrl) && !TextUtils.isEmpty(this.owner.webView.defaultUrl)) {
            this.owner.webView.loadUrl(this.owner.webView.defaultUrl);
        }
        if (this.owner.webView.checker != null) {
            this.owner.webView.checker.onLoaded(this.owner.webView.currentUrl);
        }
        this.owner.webView.callback.notifyLoaded(0, this.owner.webView.currentUrl);
    }

    @Override
    public final boolean processMessage(Message msg) {
        boolean handled;
        switch (msg.what) {
            case 14:
            case 22:
                // The message counts as handled even when the web view is ready and no reload was
                // requested; in that case the machine stays in this state.
                if (!this.owner.isWebViewReady()) {
                    this.owner.transitionTo(this.owner.loadingState);
                } else if (this.owner.webView.reloadRequested) {
                    this.owner.transitionTo(this.owner.loadingState);
                }
                handled = true;
                break;
            case 19:
                // msg.obj must be a LoadFailInfo, because it is cast when the load failure is sent
                // to U3Stat.
                this.owner.transitionTo(this.owner.errorState);
                Logger.logObject(msg.obj);
                U3Stat.sendLoadFail((LoadFailInfo) msg.obj);
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
