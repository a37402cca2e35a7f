/*
 * Applies the result of one category rank list request to its CategoryRankFragment, but only while
 * that request is still the newest one the fragment recorded for its current filters and the
 * fragment's view is alive. On success it reads the parcelled game list and page info from the
 * bundle, then shows the empty state or switches to content, stores the page info and appends the
 * games. Errors and a missing list both go to onLoadFailed.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.index.model.request.CategoryRankGameListRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import elritia.wk.R;

/**
 * One page of the category rank list. An answer to a request of an older filter (no longer the
 * last one sent for the current filters) is dropped; a missing list is a failure, an empty first
 * page shows the empty state.
 */
final class GamesRequestCallback implements RequestManager.b {
    final CategoryRankFragment fragment;
    final CategoryRankGameListRequest request;

    GamesRequestCallback(CategoryRankFragment fragment, CategoryRankGameListRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    private boolean isCurrent() {
        ArrayList<CategoryRankGameListRequest> sent = this.fragment.requestsByKey.get(this.fragment.cateTag + this.fragment.rankTag + this.fragment.gameType);
        // The key is cateTag + rankTag + gameType at the moment the answer arrives, and the match
        // is by identity (==) with the last request in that key's list. A changed filter or a
        // newer request for the same filters makes it false, and so does a null rootView or a
        // detached fragment.
        return this.fragment.rootView != null && this.fragment.isAdded() && sent != null && sent.size() > 0 && sent.get(sent.size() - 1) == this.request;
    }

    @Override
    public final void onRequestFinished(Request r, Bundle bundle) {
        if (!isCurrent()) {
            return;
        }
        // The class loader must be set before reading, so that the Game parcelables in the list
        // can be rebuilt.
        bundle.setClassLoader(Game.class.getClassLoader());
        ArrayList list = bundle.getParcelableArrayList("result_list");
        if (list == null) {
            this.fragment.onLoadFailed();
            return;
        }
        PageInfo page = bundle.getParcelable("result_page");
        // Empty state only when nothing has loaded yet (pageInfo null or currPage 0). An empty
        // later page falls through to CONTENT, stores the new page and appends nothing.
        if ((this.fragment.pageInfo == null || this.fragment.pageInfo.currPage == 0) && list.size() == 0) {
            this.fragment.setViewState(NGStateView.ViewState.EMPTY, this.fragment.getContext().getResources().getString(R.string.index_category_has_no_msg));
            return;
        }
        this.fragment.setViewState(NGStateView.ViewState.CONTENT);
        // pageInfo is replaced only on this path, so the empty and failed paths keep the previous
        // page info.
        this.fragment.pageInfo = page;
        this.fragment.appendPage(list);
    }

    @Override
    public final void onRequestError(Request r, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
        if (isCurrent()) {
            this.fragment.onLoadFailed();
        }
    }
}
