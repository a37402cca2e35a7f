/*
 * Applies recommendation results to RecommendGameFragment. The first page (columnPage 1) and later
 * pages are built with different source keys, and each non-empty build is appended, advances
 * columnPage and completes the load-more footer. After each finished request the view state is
 * updated and the detail helper, if any, is told to refresh; on error the state view keeps content
 * with a footer error when items exist, or shows a full error otherwise.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

final class RecommendRequestCallback implements RequestManager.RequestListener2 {
    final RecommendGameFragment fragment;

    RecommendRequestCallback(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        if (fragment.isAdded()) {
            // The fragment is marked loaded even when the result list is empty.
            fragment.markLoaded(true);
            List list = bundle.getParcelableArrayList("result");
            List<RecommendItem> temp = null;
            // On the first page an empty result leaves the footer untouched and columnPage at 1,
            // so the next request takes this branch again.
            if (this.fragment.recommendPage.columnPage == 1) {
                if (list != null && list.size() > 0) {
                    temp = RecommendItem.buildColumnItems(list, "9app_gamezone_related", this.fragment.recommendContext.currentPage, this.fragment.recommendContext);
                    if (temp != null && temp.size() > 0) {
                        this.fragment.recommendAdapter.addItems(temp);
                        // columnPage only advances when items were added, e.g. a non-empty first
                        // page moves it to 2 and sends later results to the else branch.
                        this.fragment.recommendPage.columnPage++;
                        this.fragment.loadMoreView.onLoadMoreComplete();
                    }
                }
            } else {
                // For later pages an empty list or an empty build ends paging with showNoMore.
                if (list == null || list.size() == 0) {
                    this.fragment.loadMoreView.showNoMore();
                } else {
                    temp = RecommendItem.buildColumnItems(list, "9app_down_manage", this.fragment.recommendContext.currentPage, this.fragment.recommendContext);
                    if (temp != null && temp.size() > 0) {
                        this.fragment.recommendAdapter.addItems(temp);
                        this.fragment.recommendPage.columnPage++;
                        this.fragment.loadMoreView.onLoadMoreComplete();
                    } else {
                        this.fragment.loadMoreView.showNoMore();
                    }
                }
            }
            this.fragment.updateViewState();
            if (this.fragment.gameDetailHelper != null) {
                this.fragment.gameDetailHelper.onRefresh2();
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorScope, String str) {
        if (fragment.isAdded()) {
            if (this.fragment.getStateView3() != null) {
                if (this.fragment.recommendAdapter.getDataSize() > 0) {
                    this.fragment.getStateView3().setViewState(NGStateView.ViewState.CONTENT);
                    this.fragment.loadMoreView.showLoadError();
                } else {
                    this.fragment.getStateView3().setViewState(NGStateView.ViewState.ERROR);
                }
            }
            if (this.fragment.gameDetailHelper != null) {
                this.fragment.gameDetailHelper.onMessage("");
            }
        }
    }
}
