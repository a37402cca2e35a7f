/*
 * Handles pages of recommended columns appended to the adapter, advancing the fragment's column
 * page counter only when a page adds items. The first page and later pages are built with
 * different source labels, and they treat an empty page differently. After each response, and on
 * error, it chooses between showing content and showing the empty-state tip. Responses that arrive
 * after the fragment is detached are dropped.
 */
package cn.brivovia.gamemanager.game.mygame;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

import java.util.List;

import elritia.wk.R;

/**
 * 推荐栏目请求回调
 */
final class ResultCallback implements RequestManager.RequestListener2 {
    final MyGamesFragment fragment;

    ResultCallback(MyGamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle resultData) {
        if (this.fragment.isAdded()) {
            List items = resultData.getParcelableArrayList("result");
            List<RecommendItem> itemList = null;
            // On the first page, an empty or unbuildable result leaves both the load-more view and
            // the page counter unchanged; on later pages it shows no more instead.
            if (this.fragment.recommendPage.columnPage == 1) {
                if (items != null && items.size() > 0) {
                    itemList = RecommendItem.buildColumnItems(items,
                            "9app_update_manage",
                            this.fragment.recommendContext.currentPage,
                            null);
                    if (itemList != null && itemList.size() > 0) {
                        this.fragment.adapter.addItems(itemList);
                        RecommendPage localRecommendPage = this.fragment.recommendPage;
                        // Moving to the next page only after items were added keeps the counter on
                        // a page that produced nothing.
                        localRecommendPage.columnPage = (localRecommendPage.columnPage + 1);
                        this.fragment.loadMoreView.showHasMore();
                    }
                }
            } else {
                if (items == null || items.size() == 0) {
                    this.fragment.loadMoreView.showNoMore();
                } else {
                    itemList = RecommendItem.buildColumnItems(items,
                            "9app_down_manage",
                            this.fragment.recommendContext.currentPage,
                            null);
                    if (itemList != null && itemList.size() > 0) {
                        this.fragment.adapter.addItems(itemList);
                        RecommendPage localRecommendPage2 = this.fragment.recommendPage;
                        localRecommendPage2.columnPage = (localRecommendPage2.columnPage + 1);
                        this.fragment.loadMoreView.showHasMore();
                    } else {
                        this.fragment.loadMoreView.showNoMore();
                    }
                }
            }

            // Checks the adapter's whole data count rather than this page's items, so an empty
            // page still shows content when the adapter already holds rows.
            if (this.fragment.adapter.getDataCount() > 0) {
                this.fragment.stateController.showContent();
            } else {
                this.fragment.loadMoreView.hide();
                this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_games_empty_tips));
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle resultData, int errCode, int bizErrCode, String msg) {
        if (this.fragment.isAdded()) {
            // On error, the shared installed-games list decides the outcome: with games present,
            // the load-more row shows an error below the content; otherwise the empty tip is
            // shown.
            if (MyGamesFragment.gameList.size() > 0) {
                this.fragment.loadMoreView.showLoadError();
                this.fragment.stateController.showContent();
            } else {
                this.fragment.loadMoreView.hide();
                this.fragment.stateController.showEmpty(this.fragment.app.getString(R.string.my_games_empty_tips));
            }
        }
    }
}
