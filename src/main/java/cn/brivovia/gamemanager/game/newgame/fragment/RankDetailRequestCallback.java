/*
 * Handles each page reply for NewGameRankDetailFragment, driven by the fragment's page counter. A
 * non-empty reply is appended and advances the counter. An empty reply or an error shows as a
 * full-screen state on page 1 and in the load-more footer on later pages.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

import elritia.wk.R;

final class RankDetailRequestCallback implements RequestManager.RequestListener2 {
    final NewGameRankDetailFragment rankDetailFragment;

    RankDetailRequestCallback(NewGameRankDetailFragment newGameRankDetailFragment) {
        this.rankDetailFragment = newGameRankDetailFragment;
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The class loader must be set before the list is read, so the DownLoadItemDataWrapper
        // parcelables in it can be unmarshalled.
        bundle.setClassLoader(DownLoadItemDataWrapper.class.getClassLoader());
        ArrayList list = bundle.getParcelableArrayList("bundle_data");
        if (list != null && !list.isEmpty()) {
            this.rankDetailFragment.setViewState(NGStateView.ViewState.CONTENT);
            this.rankDetailFragment.recyclerView.appendData(list, "");
            // Example: after the first page loads, page goes from 1 to 2. A later empty reply then
            // shows no more in the footer instead of the empty screen.
            this.rankDetailFragment.page++;
            this.rankDetailFragment.recyclerView.loadMoreView.showHasMore();
        } else if (this.rankDetailFragment.page == 1) {
            this.rankDetailFragment.setViewState(NGStateView.ViewState.EMPTY, this.rankDetailFragment.getContext().getResources().getString(R.string.index_category_has_no_msg));
        } else {
            this.rankDetailFragment.recyclerView.loadMoreView.showNoMore();
        }
    }

    @Override // cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener2
    public final void onRequestError(Request request, Bundle bundle, int i, int i2, String msg) {
        if (this.rankDetailFragment.page == 1) {
            this.rankDetailFragment.stateController.showError();
        } else {
            this.rankDetailFragment.recyclerView.loadMoreView.showError();
        }
    }
}
