/*
 * Handles a rank list page response for the rank detail sub fragment. A missing result list and a
 * request error both go to onRankDataLoadFailed. An empty first page shows the empty state with
 * its message. Any other result shows the content, stores the returned page info for the next
 * request and hands the games over.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import elritia.wk.R;

final class RankDetailRequestCallback implements RequestManager.b {
    final GameRankDetailSubFragment fragment;

    RankDetailRequestCallback(GameRankDetailSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The class loader has to be set before the parcelables are read, so the bundle can
        // rebuild Game objects.
        bundle.setClassLoader(Game.class.getClassLoader());
        ArrayList children = bundle.getParcelableArrayList("result_list");
        if (children == null) {
            this.fragment.onRankDataLoadFailed();
        } else if (GameRankDetailSubFragment.isFirstPage(this.fragment.pageInfo) && children.size() == 0) {
            this.fragment.setViewState(NGStateView.ViewState.EMPTY, this.fragment.getContext().getResources().getString(R.string.index_category_has_no_msg));
        } else {
            this.fragment.setViewState(NGStateView.ViewState.CONTENT);
            this.fragment.pageInfo = (PageInfo) bundle.getParcelable("result_page");
            this.fragment.onRankDataLoaded(children);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errorMsg) {
        this.fragment.onRankDataLoadFailed();
    }
}
