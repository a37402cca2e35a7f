/*
 * Handles the rank-list response for SingleGameRankLayout. On success it appends the page to the
 * list, shows the content and advances the page counter. On error it shows either a full-view
 * error or a footer error, depending on whether any page has loaded yet.
 */
package cn.brivovia.gamemanager.home.main.singlegame.rank.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

/**
 * 获取数据后回调
 */
final class RankRequestCallback implements RequestManager.RequestListener2 {
    private final SingleGameRankLayout layout;

    RankRequestCallback(SingleGameRankLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRequestFinished(Request request, Bundle data) {
        // A missing list leaves page unchanged, so the next loadData call requests the same page
        // again.
        ArrayList models = data.getParcelableArrayList("bundle_data");
        if (models != null) {
            layout.gameListView.appendData(models, "dj_rank_djb");
            layout.stateView.setViewState(NGStateView.ViewState.CONTENT);
            layout.page++;
        }
        // A missing or empty list shows the no-more footer. A non-empty list shows the pending
        // footer so another page can load.
        if (models == null || models.isEmpty()) {
            layout.gameListView.loadMoreView.showNoMore();
        } else {
            layout.gameListView.loadMoreView.showPending();
        }
    }

    @Override
    public void onRequestError(Request requestData, Bundle data, int errCode, int state, String errMsg) {
        // While page is still 1, nothing has loaded yet, so the whole view shows the error with
        // its retry click. On later pages the loaded rows stay visible and only the footer shows
        // the error.
        if (layout.page <= 1) {
            layout.stateView.setViewState(NGStateView.ViewState.ERROR);
        } else {
            layout.gameListView.loadMoreView.showError();
        }
    }
}
