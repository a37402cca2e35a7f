package cn.brivovia.gamemanager.home.usercenter.fragment;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

final class WebPageCallback extends BaseTabFragment.BrowserEventListener {
    private final UPointReChargePage fragment;

    WebPageCallback(UPointReChargePage fragment) {
        // The qualified super call is needed because BrowserEventListener is an inner class of
        // BaseTabFragment.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public final void onPageFinished(String url) {
        super.onPageFinished(url);
        fragment.contentLoaded = true;
        // A finished page forces CONTENT, even if onReceivedError already set loadError for that
        // load.
        fragment.stateView4.setState(NGStateView.ViewState.CONTENT);
    }

    @Override
    public final boolean onReload() {
        fragment.loadError = false;
        fragment.notifyGuildSpokeChanged(fragment.uPointParams);
        fragment.updateState();
        // Returning true signals the reload was handled here through a new URL request.
        return true;
    }

    @Override
    public final void onReceivedError(String url, String description) {
        super.onReceivedError(url, description);
        // The view state is not refreshed here; the error shows the next time updateState runs.
        fragment.loadError = true;

    }
}
