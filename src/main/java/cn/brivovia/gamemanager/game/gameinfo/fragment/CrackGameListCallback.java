/*
 * Request listener for one crack-game page. On success it stores the page info, shows the content,
 * hands the games to onGameListLoaded and sets pendingLoadMore when more pages remain. On both
 * success and failure it then ends the list's refresh and calls the fragment's onRequestFinished.
 */
package cn.brivovia.gamemanager.game.gameinfo.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

/**
 * Answer of one crack-game page: the games join the list and paging goes on; a failure leaves the
 * error handling to the fragment.
 */
final class CrackGameListCallback implements RequestManager.RequestListener2 {
    final CrackGameDetailFragment fragment;

    CrackGameListCallback(CrackGameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The class loader must be set before Parcelables are read, or Game objects cannot be
        // unparceled from the bundle.
        bundle.setClassLoader(Game.class.getClassLoader());
        ArrayList<Game> games = bundle.getParcelableArrayList("result_list");
        // A missing list counts as a failed load, as in onRequestError.
        fragment.requestFinished = games != null;
        if (games != null) {
            fragment.pageInfo = bundle.getParcelable("result_page");
            fragment.stateController.showContent();
            CrackGameDetailFragment.onGameListLoaded(fragment, games);
            // For example, currPage 2 of totalPage 3 leaves more to load. A null page info stops
            // paging.
            fragment.pendingLoadMore = fragment.pageInfo != null && fragment.pageInfo.currPage < fragment.pageInfo.totalPage;
        }
        fragment.listView.refreshComplete(false, games != null);
        CrackGameDetailFragment.onRequestFinished(fragment);
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int msgCode, String message) {
        fragment.requestFinished = false;
        fragment.listView.refreshComplete(false, false);
        CrackGameDetailFragment.onRequestFinished(fragment);
    }
}
