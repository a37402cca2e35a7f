/*
 * Handles the hot-search column response. The first column's id is stored on the presenter, the
 * wrapped games of column 0 replace the presenter's items and are shown, and the panel is hidden
 * when neither games nor keywords exist. Errors are only reported to the request analyzer.
 */
package cn.brivovia.search.suggestion.popular;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumn;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.model.SearchKeywordModel;

final class PopularRequestListener implements RequestManager.RequestListener2 {
    final PopularPresenter presenter;

    /**
     * When true, finishing the request marks the presenter as having loaded everything.
     */
    final boolean append;

    PopularRequestListener(PopularPresenter presenter, boolean append) {
        this.presenter = presenter;
        this.append = append;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle back) {
        RequestAnalyzer.InstanceHolder.getInstance().onRequestSuccess(request);
        if (back != null) {
            ArrayList columns = back.getParcelableArrayList("result");
            if (columns != null && columns.size() > 0) {
                this.presenter.columnId = ((RecommendColumn) columns.get(0)).getColumnId();
            }
        }
        List<DownLoadItemDataWrapper> games = RecommendColumnRequest.getWrappedGames(back, 0);
        // An empty or null game list keeps the previous items and cache as they are.
        if (games != null && games.size() != 0) {
            this.presenter.items.clear();
            this.presenter.items.addAll(games);
            // The view gets the list and 0 (View.VISIBLE) only when one is attached; the cache is
            // extended regardless.
            if (this.presenter.view != null) {
                ((PopularView) this.presenter.view).showData(this.presenter.items);
                ((PopularView) this.presenter.view).onTabSelected(0);
            }
            this.presenter.cachedItems.addAll(games);
        }

        if (this.append) {
            this.presenter.loadedAll = true;
        }

        // Example: a response without games, while items and the keyword list are both empty,
        // hides the panel with View.GONE.
        if ((this.presenter.items == null || this.presenter.items.size() <= 0) && ((SearchKeywordModel) this.presenter.model).getKeywords().size() <= 0 && this.presenter.view != null) {
            ((PopularView) this.presenter.view).onTabSelected(View.GONE);
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle back, int err, int act, String msg) {
        RequestAnalyzer.InstanceHolder.getInstance().onRequestFailure(request, err, msg);
    }
}
