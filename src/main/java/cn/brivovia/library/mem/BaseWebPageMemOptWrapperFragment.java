/*
 * Web-page variant that frees memory by destroying the web view's core instead of detaching an
 * adapter. Release saves the view's page state, destroys the core, calls notifyGiftCountChanged
 * and clears the current view through the abstract setter. Restore builds a new view with
 * createWebView, installs it, replays the saved page state and enqueues the fragment again.
 * isRecyclable returns false here, so both methods do nothing unless a subclass overrides it.
 */
package cn.brivovia.library.mem;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;
import cn.brivovia.u3wrap.widget.NGWebView;

/**
 * 可自动卸载/恢复NGWebView的Fragment
 */
public abstract class BaseWebPageMemOptWrapperFragment<E extends NGWebView> extends BaseWebPageFragment {

    /**
     * Captured at each release and replayed on restore; it is not cleared afterwards, so the next
     * release overwrites it.
     */
    private NGWebView.PageState savedViewState;

    @Override
    public boolean isRecyclable() {
        return false;
    }


    @Override
    public final boolean tryReleaseRes() {
        boolean result = false;

        if (isRecyclable()) {
            E webView = getWebView();
            if (webView != null) {
                savedViewState = webView.pageState;
                // The core is destroyed before setCurrentWebView(null), while getWebView() still returns
                // it.
                webView.coreDestroy();
                notifyGiftCountChanged();
                setCurrentWebView(null);
                released = true;
                result = true;
                StatManager.getInstance().recordArgs("mem_opt", new String[]{getClass().getSimpleName(), null, null});
                StatLogger.log("mem#MemRecycler#tryReleaseRes - NGWebView " + getClass().getSimpleName());
            }
        }
        return result;
    }


    @Override
    public final boolean tryRestoreRes() {
        boolean result = false;
        // The getWebView() == null check keeps a second view from being created over a live one.
        if (released && isRecyclable() && getWebView() == null) {

            E webView = createWebView();
            // If createWebView returns null, released stays true, so a later call can retry.
            if (webView != null) {
                setCurrentWebView(webView);
                NGWebView.PageState w = savedViewState;
                // The three parts of the saved state are passed on unchanged; no state means the
                // new view starts fresh.
                if (w != null) webView.restorePageState(w.first, w.second, w.third);
                released = false;
                result = true;
                StatManager.getInstance().recordArgs("mem_opt", new String[]{null, getClass().getSimpleName(), null});
                MemRecycler.getInstance().enqueueFragment(this);
                StatLogger.log("mem#MemRecycler#tryRestoreRes- NGWebView " + getClass().getSimpleName());
            }
        }
        return result;
    }


    public abstract E getWebView();

    public abstract void setCurrentWebView(E webView);

    public abstract void notifyGiftCountChanged();

    public abstract E createWebView();

}
