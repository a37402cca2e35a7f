/*
 * Shows a paged list of panel sections with pull-to-refresh, a load-more footer and a state view
 * for loading, error and content. onCreateView builds the views only when rootView is null, and
 * onViewCreated starts loading when the list is empty. requestPage asks for 10 items per page with
 * this fragment as listener. onRequestFinished posts a SectionRequestRunnable carrying the request
 * and result. handleResult replaces the list on page 1, appends on later pages and sends empty
 * results to showFailure. refreshContent sets initialLoad, which makes the next page-1 result or
 * error handle the pull-refresh header.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizFragment;
import cn.brivovia.gamemanager.game.newgame.adapter.SectionViewHolderFactory;
import cn.brivovia.gamemanager.game.newgame.request.NewGameSectionRequest;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.view.IndexItemOffsetDecoration;
import cn.brivovia.gamemanager.home.index.view.ScrollSpeedLinearLayoutManger;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.observable.ObservableArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class SectionFragment extends BrivoviaBizFragment implements RequestManager.RequestListener2 {

    CommonRecyclerView recyclerView;

    LoadMoreView loadMoreView;

    RecyclerAdapter<AbsPanelData> adapter;

    /**
     * Observable list shared with the adapter, which is built on this same instance in
     * onCreateView.
     */
    private List<AbsPanelData> panelDataList = new ObservableArrayList<>();

    PtrFrameLayout ptrLayout;

    /**
     * Paging data from the last result; may be null, and loadNextPage then requests page 1.
     */
    PageInfo pageInfo;

    boolean ptrRefreshing;

    /**
     * Set by refreshContent; handleResult turns it into ptrRefreshing, and onRequestError clears
     * both.
     */
    boolean initialLoad = false;

    void handleResult(Request request, Bundle resultData) {
        ArrayList dataList = resultData.getParcelableArrayList("index_page_data");
        pageInfo = (PageInfo) resultData.getParcelable("page");
        // A missing or empty list is handled as a failure even when the request itself succeeded.
        if (dataList != null && dataList.size() > 0) {
            if (pageInfo != null && pageInfo.currPage == 1) {
                // Turns the pending refresh flag into ptrRefreshing, so the header is completed
                // for this page-1 result.
                if (initialLoad) {
                    ptrRefreshing = true;
                    initialLoad = false;
                }
                if (ptrRefreshing) {
                    ptrLayout.refreshComplete(false, true);
                }
                // Page 1 replaces the list and later pages append to it, both posted to the list
                // view's queue.
                recyclerView.postDelayed(new SectionUpdateListRunnable(this, dataList), 0L);
            } else {
                recyclerView.postDelayed(new SectionAddListRunnable(this, dataList), 0L);
            }
            stateView.setState(NGStateView.ViewState.CONTENT);
            // For example, currPage 3 of totalPage 3 shows no-more; a null pageInfo shows
            // has-more.
            if (pageInfo != null && pageInfo.currPage >= pageInfo.totalPage) {
                loadMoreView.showNoMore();
            } else {
                loadMoreView.showHasMore();
            }
        } else {
            showFailure(request);
        }
    }

    @Override
    public final boolean isRecyclable() {
        return true;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only the first time; a later call reuses the existing rootView and its
        // list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.new_game_section_fragment, container, false);
            recyclerView = (CommonRecyclerView) findRootViewById(R.id.main_recycle_view);
            recyclerView.setLayoutManager(new ScrollSpeedLinearLayoutManger(getContext()));
            adapter = new RecyclerAdapter<AbsPanelData>(getContext(), panelDataList, new SectionViewHolderFactory(getContext()));
            // Stable ids let the adapter keep item identity across data updates.
            adapter.setHasStableIds(true);
            loadMoreView = LoadMoreView.createWithNoMore(adapter, new SectionLoadMoreRetryListener(this));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new IndexItemOffsetDecoration(recyclerView.getContext()));
            stateView = (NGStateView) findRootViewById(R.id.special_container);
            stateView.setOnErrorToRetryClickListener(new SectionRetryClickListener(this));

            ptrLayout = (PtrFrameLayout) findRootViewById(R.id.prtframelayout);
            ptrLayout.setPtrHandler(new SectionPtrHandler(this));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when the list is empty, so returning to a view that already has data sends no
        // request.
        if (panelDataList.size() == 0) {
            loadData(false);
        }
    }

    void loadData(boolean needRefresh) {
        // A pull refresh keeps the current content and does not show the loading state.
        if (!needRefresh) {
            stateView.setState(NGStateView.ViewState.LOADING);
        }
        requestPage(1, needRefresh);
    }


    void refreshContent(boolean refresh) {
        initialLoad = refresh;
    }

    void loadNextPage() {
        // The next page is the last reported page plus one, or 1 when no page info exists yet.
        requestPage(pageInfo == null ? 1 : pageInfo.currPage + 1, false);
    }

    private void requestPage(int page, boolean ptrRefresh) {
        NetworkRequestManager.getInstance().execute(new NewGameSectionRequest(page, 10, ptrRefresh), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // The result is posted to the list view's queue and handled there by
        // SectionRequestRunnable.
        recyclerView.post(new SectionRequestRunnable(this, request, resultData));
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorType, int errorCode, String errorMessage) {
        if (initialLoad) {
            ptrRefreshing = false;
            initialLoad = false;
        }
        showFailure(request);
    }

    private void showFailure(Request request) {
        // A failure on a page above 1 only marks the footer. Otherwise the error state replaces
        // anything but content, and the pull header is completed; for example, a failed page-1
        // refresh keeps the shown content and stops the header.
        if (request != null && request.contains("page") && request.getInt("page") > 1) {
            loadMoreView.showError();
        } else {
            if (stateView.getState() != NGStateView.ViewState.CONTENT) {
                stateView.setState(NGStateView.ViewState.ERROR);
            }
            ptrLayout.refreshComplete(false, false);
        }
    }
}
