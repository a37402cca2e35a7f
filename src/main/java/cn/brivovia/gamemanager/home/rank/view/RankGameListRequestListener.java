/*
 * Handles one page of a rank game list request for RankGameListFragment and uses the fragment's
 * pageIndex to tell the first page from later ones. A first page replaces the list, and an empty
 * or failed first page switches the whole state view. Later pages append, or show the footer's
 * no-more or error row.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class RankGameListRequestListener implements RequestManager.RequestListener {
    final RankGameListFragment fragment;
    final String tag;
    final String statAdId;
    RankGameListRequestListener(RankGameListFragment fragment, String tag, String adId) {
        this.fragment = fragment;
        this.tag = tag;
        this.statAdId = adId;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        ArrayList<DownLoadItemDataWrapper> data = resultData.getParcelableArrayList("bundle_data");
        if (data == null || data.isEmpty()) {
            // With no data, page 1 means the rank has nothing to show; on a later page it only
            // marks the end of the list, so e.g. an empty page 3 shows no-more.
            if (fragment.pageIndex == 1) {
                StatManager.getInstance().recordArgs("rank_list_empty", fragment.getRankTag() + "_" + tag);
                fragment.stateView.setViewState(NGStateView.ViewState.EMPTY);
                return;
            }
            fragment.recyclerView.loadMoreView.showNoMore();
        } else {
            DownLoadItemDataWrapper wrapper = data.get(0);
            // Only the first item is checked, and a bad one is logged without being removed from
            // the page.
            if (wrapper == null || wrapper.getGameId() <= 0) {
                StatManager.getInstance().recordArgs("rank_invalid_game", fragment.getRankTag() + "_" + tag);
            }
            if (fragment.pageIndex == 1) {
                fragment.recyclerView.setData(data, statAdId);
            } else {
                fragment.recyclerView.appendData(data, statAdId);
            }

            // pageIndex goes up only for a page with data, e.g. from 1 to 2 after the first page,
            // so an empty or failed page leaves it unchanged for the next request.
            fragment.recyclerView.loadMoreView.showPending();
            StatManager.getInstance().recordWithThree("", "rank_" + fragment.getRankTag(), String.valueOf(fragment.pageIndex), fragment.from);
            fragment.pageIndex++;
            fragment.stateView.setViewState(NGStateView.ViewState.CONTENT);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorCode, int state, String errorDesp) {
        if (fragment.pageIndex != 1) {
            fragment.recyclerView.loadMoreView.showError();
        } else {
            fragment.stateView.setViewState(NGStateView.ViewState.ERROR);
        }
    }
}
