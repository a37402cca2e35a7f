package cn.brivovia.gamemanager.home.usercenter.fragment;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.u3wrap.api.WebViewListener;

/**
 * The page's web callbacks: the tab page's own browser events (title, tabs, pull header), plus the
 * page's load state when a page finishes or fails. (BrowserEventListener's page-loaded callback is
 * final, so the events are passed on to one instead of extending it.)
 */
final class WebPageCallback extends WebViewListener {
    private final UPointReChargePage fragment;
    private final BaseTabFragment.BrowserEventListener browserEvents;

    WebPageCallback(UPointReChargePage fragment) {
        // The qualified creation is needed because BrowserEventListener is an inner class of
        // BaseTabFragment.
        this.browserEvents = fragment.new BrowserEventListener();
        this.fragment = fragment;
    }

    @Override
    public final void onTitleReceived(String title) {
        browserEvents.onTitleReceived(title);
    }

    @Override
    public final void onPageStarted(String url) {
        browserEvents.onPageStarted(url);
    }

    @Override
    public final void onEventReceived(String event, String info) {
        browserEvents.onEventReceived(event, info);
    }

    @Override
    public final void onPageLoaded(String url) {
        onPageFinished(url);
    }

    public final void onPageFinished(String url) {
        browserEvents.onPageLoaded(url);
        fragment.contentLoaded = true;
        // A finished page shows CONTENT, unless onReceivedError already set loadError for that
        // load.
        if (fragment.loadError) {
            fragment.updateState();
        } else {
            fragment.stateView4.setState(NGStateView.ViewState.CONTENT);
        }
    }

    public final boolean onReload() {
        fragment.loadError = false;
        fragment.notifyGuildSpokeChanged(fragment.uPointParams);
        fragment.updateState();
        // Returning true signals the reload was handled here through a new URL request.
        return true;
    }

    @Override
    public final void onReceivedError(String url, String description) {
        browserEvents.onReceivedError(url, description);
        // The view state is not refreshed here; the error shows the next time updateState runs.
        fragment.loadError = true;

    }
}
