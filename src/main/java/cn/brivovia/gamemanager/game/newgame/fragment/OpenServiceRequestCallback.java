/*
 * After a page with rows arrives, the fragment's current load state is updated, and then it is
 * copied field by field into savedState. That way a later refresh or reload can pick up from the
 * same day range and page.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

/**
 * Answer of one open-server page ("result_list" of game wrappers, "result_page"): an empty first
 * page moves on to the next day range; a failure goes to the fragment's error handling.
 */
final class OpenServiceRequestCallback implements RequestManager.RequestListener2 {
    final OpenServiceFragment fragment;

    OpenServiceRequestCallback(OpenServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        ArrayList list = bundle.getParcelableArrayList("result_list");
        // Only a missing list counts as a failure; an empty list goes on to the checks below.
        if (list == null) {
            fragment.onLoadFailed();
            return;
        }
        PageInfo page = bundle.getParcelable("result_page");
        OpenServiceFragment.LoadState state = fragment.currentState;
        // On an empty first page, a range other than the last one (dayOffset -99999) moves on to
        // the next range. In the last range, the list shows empty if it holds no rows yet and
        // shows no more otherwise.
        if (list.isEmpty() && fragment.isFirstPage(page)) {
            if (state.dayOffset != -99999) {
                fragment.loadNextDays();
            } else if (fragment.adapter.dataList.isEmpty()) {
                fragment.stateController.showEmpty();
            } else {
                fragment.loadMoreView.showNoMore();
            }
            return;
        }
        fragment.stateController.showContent();
        state.pageInfo = page;
        fragment.onDataLoaded(list);
        // lastDayOffset records the range that last delivered rows, and it is set only after the
        // rows have been handed to the fragment.
        state.lastDayOffset = state.dayOffset;
        // All four fields are copied, so savedState mirrors the current state after this
        // successful page.
        fragment.savedState.dayOffset = state.dayOffset;
        fragment.savedState.requestType = state.requestType;
        fragment.savedState.lastDayOffset = state.lastDayOffset;
        fragment.savedState.pageInfo = state.pageInfo;
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int code, int msgCode, String message) {
        fragment.onLoadFailed();
    }
}
