/*
 * Receives the result of loading the next page of home panels. Elapsed time is measured with
 * uptimeMillis from the start time the caller passes in. If the fragment is no longer added, only
 * a "_ret" stat is recorded and the UI is left alone. Otherwise a "_show" stat is recorded. On
 * success the new panel list is handed to a ListUpdateRunnable posted on the root view, and on
 * failure the load more footer shows its error state.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.SystemClock;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.library.stat.tracking.StatManager;

import java.util.ArrayList;

final class HomeIndexNextPageCallback implements PageListener {
    final HomeIndexFragment fragment;
    final long startTime;

    HomeIndexNextPageCallback(HomeIndexFragment fragment, long startTime) {
        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object obj, Object obj2) {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        if (!this.fragment.isAdded()) {
            // The page field is the current page number kept by the panel data manager, sent as a
            // string.
            StatManager.getInstance().recordFields("http_request_success_ret", "pf_sy", String.valueOf(elapsed), null, String.valueOf(this.fragment.panelDataManager.getCurrentPage()), null);
            return;
        }
        StatManager.getInstance().recordFields("http_request_success_show", "pf_sy", String.valueOf(elapsed), null, String.valueOf(this.fragment.panelDataManager.getCurrentPage()), null);
        ArrayList panelList = (ArrayList) obj;
        // Posting moves the list change onto the root view's message queue, so it runs after this
        // callback returns.
        this.fragment.rootView.post(new ListUpdateRunnable(this, panelList));
        StatManager.getInstance().recordWithThree("btn_nextpage", "sy", String.valueOf(this.fragment.panelDataManager.getCurrentPage()), String.valueOf(elapsed));
    }

    @Override
    public final void onFailure(int i, String str) {
        long elapsed = SystemClock.uptimeMillis() - this.startTime;
        if (!this.fragment.isAdded()) {
            StatManager.getInstance().recordFields("http_request_fail_ret", "pf_sy", String.valueOf(elapsed), i + "_" + str, String.valueOf(this.fragment.panelDataManager.getCurrentPage()), null);
            return;
        }
        StatManager.getInstance().recordFields("http_request_fail_show", "pf_sy", String.valueOf(elapsed), i + "_" + str, String.valueOf(this.fragment.panelDataManager.getCurrentPage()), null);
        // Only the footer shows the error; panels already loaded stay on screen.
        this.fragment.loadMoreView.showError();
    }
}
