/*
 * Fills an ExpandDownloadRecommendView's recommendation list when a column request succeeds.
 * onRequestFinished reads the "data" list and the "ex" tip from the result bundle. It keeps at
 * most the first three items in the view's shared downloadItems list, rebuilds the stat info and
 * hands everything to downloadView.setData. A missing or empty list, or a call to onRequestError,
 * shows the view's load error instead.
 */
package cn.brivovia.gamemanager.home.main.common;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

final class ColumnRequestCallback implements RequestManager.RequestListener2 {
    final ExpandDownloadRecommendView view;

    ColumnRequestCallback(ExpandDownloadRecommendView view) {
        this.view = view;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        ArrayList<DownLoadItemDataWrapper> data = bundle.getParcelableArrayList("data");
        String extTip = bundle.getString("ex");
        // A null list and an empty list are handled the same way: the load error is shown and
        // downloadItems is left unchanged.
        if (data == null || data.size() == 0) {
            ExpandDownloadRecommendView.showLoadError(view);
            return;
        }

        view.downloadView.setLoading(false);
        // The list is cleared before adding, so items from an earlier response are replaced, not
        // appended; a result of 5 items keeps only items 0 to 2.
        if (data.size() > 3) {
            view.downloadItems.clear();
            view.downloadItems.addAll(data.subList(0, 3));
        } else {
            view.downloadItems.clear();
            view.downloadItems.addAll(data);
        }

        view.sceneFlag = bundle.getString("slotId");
        // The new StatInfo's from value is "xztj_" followed by a1 of the current stat, which is
        // read before the stat is replaced.
        view.downloadView.stat =
                new StatInfo().replaceFrom("xztj_" + view.downloadView.stat.a1)
                        .replaceSlotId(view.sceneFlag).replaceA3(String.valueOf(view.gameId));

        view.downloadView
                .setData(view.downloadItems, extTip, view.gameId, view.expandState, view.sceneExtra, view.sceneFlag, view.sceneTitle,
                        view.sceneSubtitle, view.sceneCode);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int statusCode, int networkStatusCode, String errString) {
        ExpandDownloadRecommendView.showLoadError(view);
    }
}
