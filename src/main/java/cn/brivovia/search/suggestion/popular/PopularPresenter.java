/*
 * Loads the hot-search game column for PopularView and keeps the keyword model. attachView
 * prepares the keyword list and its observer, lets the view set up its grid, then starts a network
 * request whose PopularRequestListener fills items and shows them.
 */
package cn.brivovia.search.suggestion.popular;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.library.network.datadroid.RequestAnalyzer;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.search.mvp.base.BasePresenter;
import cn.brivovia.search.model.SearchKeywordModel;
import cn.brivovia.search.model.impl.SearchKeywordModelImpl;

public final class PopularPresenter extends BasePresenter {

    private int pageIndex = 1;
    /**
     * Id of the first returned column, set by PopularRequestListener.
     */
    String columnId;

    /**
     * Games currently shown; replaced on each non-empty response.
     */
    List<DownLoadItemDataWrapper> items;

    /**
     * Set by a request listener created with append true.
     */
    boolean loadedAll = false;
    /**
     * Accumulates every non-empty response, unlike items, which is replaced.
     */
    List<DownLoadItemDataWrapper> cachedItems = new ArrayList<>();

    @Override
    public final void attachView(Object searchSuggestion) {
        view = (PopularView) searchSuggestion;
        ((SearchKeywordModel) model).initKeywords();
        ((SearchKeywordModel) model).getKeywords().registerObserver(new PopularUpdateObserver(this));

        ((PopularView) view).initView();

        new PopularDataCallback(this);

        RecommendPage recommendPage = new RecommendPage(1, "", 2, 16);
        RequestOperation columnRequest = new RecommendColumnRequest(recommendPage, "9app_hot_search_new");
        RequestAnalyzer.InstanceHolder.getInstance().onRequestStart(columnRequest.getRequest());
        // append is false, so this load replaces items and leaves loadedAll unchanged.
        NetworkRequestManager.getInstance().execute(columnRequest, new PopularRequestListener(this, false));
    }


    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // The model and items list must exist before attachView and the request listener use them.
        model = new SearchKeywordModelImpl();
        items = new ArrayList<>();
    }
}
