/*
 * Handles the response to a GameListFragment page request. It posts the returned rows to the list,
 * advances the page counter, and chooses between the load-more footer, the empty state and the
 * error state. An empty page marks the list as fully loaded and appends the recommend block.
 * initRecommendBlock runs after every finished request.
 */
package cn.brivovia.gamemanager.home.main.singlegame.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import java.util.ArrayList;

final class ListRequestListener implements RequestManager.RequestListener2 {
    final GameListFragment fragment;
    ListRequestListener(GameListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        // A missing bundle_data list skips the row update and the page advance, but it still shows
        // the no-more footer.
        ArrayList dataWrapperList = resultData.getParcelableArrayList("bundle_data");
        if (dataWrapperList != null) {
            if (dataWrapperList != null) {
                // Stops any scroll in progress before the posted update changes the adapter.
                fragment.recyclerView.stopScroll();
                fragment.slotKey = "slotID";
                fragment.recyclerView.post(new ContentUpdateRunnable(fragment, dataWrapperList));
            }
            fragment.pageIndex++;
            if (dataWrapperList.size() == 0) {
                GameListFragment.setDataLoaded(fragment, true);
                GameListFragment.appendRecommendBlock(fragment);
            }
        }
        if (dataWrapperList != null && !dataWrapperList.isEmpty()) {
            fragment.loadMoreView.showPending();
        } else {
            fragment.loadMoreView.showNoMore();
        }
        // The whole fragment switches to the empty state only when an empty response has just
        // brought pageIndex to 2; empty pages at any other index only show the no-more footer.
        if (fragment.pageIndex == 2 && dataWrapperList != null && dataWrapperList.size() == 0) {
            fragment.recyclerView.post(new EmptyStateRunnable(this));
        }
        GameListFragment.initRecommendBlock(fragment);
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errorState, int errorCode, String errorDesc) {
        // An error replaces the screen only when no rows are shown; rows that are already loaded
        // stay visible.
        if (fragment.adapter.getDataCount() == 0) {
            fragment.stateView.setViewState(NGStateView.ViewState.ERROR);
        }
    }
}
