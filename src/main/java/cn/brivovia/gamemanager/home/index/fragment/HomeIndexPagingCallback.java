/*
 * Receives the result of loading the first page of home panels, either on entry or from a pull
 * refresh. It records load timing with PageTracker and StatManager. If the fragment is still
 * added, it filters the gift receive prompt panel, fills the adapter, sets the content state,
 * updates the load more footer and posts follow-up work to the root view. Last, it either stores
 * the refresh time, or, for a load that is not a refresh when isRefreshExpired reports true,
 * starts an automatic refresh and marks it pending.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.SystemClock;

import cn.brivovia.gamemanager.home.index.model.GiftReceivePromptManager;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelGiftReceivePrompt;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.stat.pagemonitor.PageTracker;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class HomeIndexPagingCallback implements PageListener {
    final HomeIndexFragment fragment;
    final long startTime;
    final boolean refresh;

    HomeIndexPagingCallback(HomeIndexFragment fragment, long startTime, boolean refresh) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.refresh = refresh;
    }

    @Override
    public final void onSuccess(Object obj, Object obj2) {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        PageTracker.getInstance().onDataSuccess("pf_sy");
        // A fragment that is no longer added gets only the quit and "_ret" stats, and none of its
        // views are touched.
        if (!this.fragment.isAdded()) {
            PageTracker.getInstance().onDataQuit("pf_sy");
            StatManager.getInstance().recordFields("http_request_success_ret", "pf_sy", String.valueOf(elapsed), null, "1", null);
            return;
        }
        PageTracker.getInstance().onDataBind("pf_sy");
        StatManager.getInstance().recordFields("http_request_success_show", "pf_sy", String.valueOf(elapsed), null, "1", null);
        // A zero startTime means the tab load time was already sent; resetting it to 0 keeps it
        // from being sent again, and "1" marks success.
        if (this.fragment.startTime != 0) {
            StatManager.getInstance().recordWithSub("tab_index_time", String.valueOf(SystemClock.elapsedRealtime() - this.fragment.startTime), "1");
            HomeIndexFragment.resetStartTime(this.fragment, 0L);
        }
        if (this.fragment.refreshLayout != null) {
            // The refresh header is closed 1500 ms later through HomeIndexRefreshRunnable, not at
            // once.
            this.fragment.refreshLayout.postDelayed(new HomeIndexRefreshRunnable(this), 1500);
        }
        this.fragment.pendingRefresh = false;
        ArrayList<AbsPanelData> panelList = (ArrayList) obj;
        GiftReceivePromptManager promptManager = GiftReceivePromptManager.getInstance();
        if (panelList != null && panelList.size() > 0) {
            // the gift receive prompt panel is either dropped or recorded
            for (AbsPanelData panelData : panelList) {
                // Panel type 20 is cast to PanelGiftReceivePrompt; if syncGiftNotice returns true
                // the panel is dropped, otherwise the prompt manager records it.
                if (panelData.panelType == 20) {
                    if (promptManager.syncGiftNotice()) {
                        panelList.remove(panelData);
                        // Breaking right after the removal ends the for-each loop before it steps
                        // over the changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    } else {
                        promptManager.recordPrompt((PanelGiftReceivePrompt) panelData);
                    }
                }
            }
        }
        this.fragment.adapter.replaceData(panelList);
        this.fragment.stateView.setState(NGStateView.ViewState.CONTENT);
        if (!this.fragment.panelDataManager.hasMore()) {
            this.fragment.loadMoreView.showNoMore();
        } else {
            this.fragment.loadMoreView.showPending();
        }
        // The voucher, floating ad, background task and tab change work runs later from the root
        // view's queue, with the filtered list.
        this.fragment.rootView.post(new HomeIndexUpdateRunnable(this, panelList));
        // Worked cases: a refresh stores the current time and stops; a first load that
        // isRefreshExpired calls fresh also stores it; only a first load that is not a refresh and
        // is expired goes on to autoRefresh and sets pendingRefresh.
        if (this.refresh || !HomeIndexFragment.isRefreshExpired(this.fragment)) {
            AppVersionStep.getInstance().getStorage().putLong("prefs_key_home_last_refresh_time", System.currentTimeMillis());
            return;
        }
        this.fragment.refreshLayout.autoRefresh();
        this.fragment.pendingRefresh = true;
    }

    @Override
    public final void onFailure(int i, String str) {
        PageTracker.getInstance().onDataError("pf_sy", i, str);
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        if (!this.fragment.isAdded()) {
            StatManager.getInstance().recordFields("http_request_fail_ret", "pf_sy", String.valueOf(elapsed), i + "_" + str, "1", null);
            return;
        }
        StatManager.getInstance().recordFields("http_request_fail_show", "pf_sy", String.valueOf(elapsed), i + "_" + str, "1", null);
        // On failure the tab load time is sent with "0" as its sub field in place of "1".
        if (this.fragment.startTime != 0) {
            StatManager.getInstance().recordWithSub("tab_index_time", String.valueOf(SystemClock.elapsedRealtime() - this.fragment.startTime), "0");
            HomeIndexFragment.resetStartTime(this.fragment, 0L);
        }
        if (this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.refreshComplete(false, false);
        }
        // Content already on screen is kept; any other state is switched to the error state.
        if (this.fragment.stateView.getState() != NGStateView.ViewState.CONTENT) {
            this.fragment.stateView.setState(NGStateView.ViewState.ERROR);
        }
    }
}
