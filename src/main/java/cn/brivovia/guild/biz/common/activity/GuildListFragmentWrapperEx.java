/*
 * Runs a paged list like GuildListFragmentWrapper, but one ListDataCallback serves both refresh
 * and next-page loads, and the callback uses the page info to recognise a first page. A subclass
 * supplies the adapter and may override findListView. It must set a loader with setDataLoader for
 * refreshData to fetch anything. refreshData clears the list, shows the loading state while
 * showLoading is set, and asks the loader to refresh.
 */
package cn.brivovia.guild.biz.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.net.model.paging.RequestPageDataLoader;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.generic.BottomLoadListView;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;

import java.util.List;

/**
 * 列表Fragment框架
 * 支持加载更多
 */
public abstract class GuildListFragmentWrapperEx<T> extends GuildFragmentWrapper implements View.OnClickListener {

    protected ListView listView;

    private LoadMoreFooter loadMoreHelper;// 加载更多事件处理句柄

    private RequestPageDataLoader<List<T>> dataLoader;// 分页加载器

    private BaseListAdapter<T> adapter;

    private boolean showLoading = true;

    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // findListView lets a subclass supply a different list, and a null result still aborts
        // with the same message.
        listView = findListView();

        if (listView == null) {
            throw new RuntimeException("Your content must have a ListView whose id attribute is 'R.id.listview'");
        }

        loadMoreHelper = new LoadMoreFooter(listView);
        loadMoreHelper.setFooterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadMore();
            }
        });
    }

    protected ListView findListView() {
        return (ListView) findViewById(GuildResources.IdRes.listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Turns the bottom style off when the list is a BottomLoadListView, before the first
        // refresh runs.
        if (adapter == null) {
            adapter = createAdapter(getContext());
            listView.setAdapter(adapter);
            if (listView instanceof BottomLoadListView) {
                ((BottomLoadListView) listView).setOnBottomStyle(false);
            }
            refreshData();
        }
    }

    /**
     * 创建每一行的Adapter
     */
    protected abstract BaseListAdapter<T> createAdapter(Context context);

    /**
     * 当最后页面加载完毕
     */
    protected void onLastPageLoaded(int lastPageIndex) {
        if (getAdapter().getItems() == null || getAdapter().getItems().size() == 0) {
            getLoadMoreHelper().hideFooter();
        }
    }

    /**
     * ListView 加载出现异常
     */
    protected void onLoadError(int pageIndex, String errorCode, String errorMessage) {

    }

    /**
     * Only stores the loader; nothing is fetched until refreshData runs or the footer's load-more
     * is clicked.
     */
    protected void setDataLoader(RequestPageDataLoader<List<T>> dataLoader) {
        this.dataLoader = dataLoader;
    }

    protected LoadMoreFooter getLoadMoreHelper() {
        return loadMoreHelper;
    }

    protected BaseListAdapter<T> getAdapter() {
        if (adapter == null) {
            adapter = createAdapter(getContext());
            listView.setAdapter(adapter);
            refreshData();
        }
        return adapter;
    }

    /**
     * 刷新数据
     */
    protected void refreshData() {
        // Clears the rows before the null-loader check, so a refresh without a loader still
        // empties the list; the adapter must already exist by this point.
        clearAdapter();
        if (dataLoader == null) {
            return;
        }

        // showLoading starts true, so a refresh shows the loading state until the callback
        // switches the view to content.
        if (showLoading) {
            setViewState(NGStateView.ContentState.LOADING);
        }

        dataLoader.refresh(dataCallback, false);
    }

    protected void clearAdapter() {
        adapter.clearItems();
    }

    @Override
    public void onRetry() {
        refreshData();
    }

    protected void onLoadMore() {
        if (dataLoader == null) {
            return;
        }
        // Uses the same callback as refresh, and the page info tells the callback which case it is
        // handling.
        dataLoader.nextPage(dataCallback);
    }

    /**
     * 加载数据成功
     */
    protected void onDataLoaded() {

    }

    /**
     * 加载成功但列表为空的时候会调用
     */
    protected void onEmpty() {

    }

    /**
     * 滚动列表到顶端
     */
    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    private ListDataCallback<List<T>, Bundle> dataCallback = new ListDataCallback<List<T>, Bundle>() {
        @Override
        public void onSuccess(List<T> items, Bundle bundle) {
            setViewState(NGStateView.ContentState.CONTENT);
            // Page info with currPage 0 marks a first-page result, so the footer is set from it
            // even when that page turns out empty.
            PageInfo pageInfo = dataLoader.getPageIndexPaging().getPageInfo();
            if (pageInfo != null && pageInfo.currPage == 0) {
                loadMoreHelper.onPageLoaded(dataLoader.getPageIndexPaging().getPageInfo());
            }
            // Example: a refresh returning zero rows into an empty adapter calls onEmpty and
            // stops. An empty later page with 20 rows already shown falls through, adds nothing,
            // and still updates the footer and runs the last-page check.
            if (items == null || items.size() == 0) {
                if (adapter.getCount() == 0) {
                    onEmpty();
                    return;
                }
            }
            adapter.addAllItems(items);
            loadMoreHelper.onPageLoaded(dataLoader.getPageIndexPaging().getPageInfo());
            // When the paging reports no next page, onLastPageLoaded receives the current page
            // index.
            if (!dataLoader.getPageIndexPaging().hasNext()) {
                onLastPageLoaded(dataLoader.getPageIndexPaging().getPageIndex());
            }
            onDataLoaded();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // Shows content on failure too, then marks the footer failed and reports the page
            // index with the error.
            setViewState(NGStateView.ContentState.CONTENT);
            loadMoreHelper.onPageLoadFailed(dataLoader.getPageIndexPaging().getPageInfo());
            onLoadError(dataLoader.getPageIndexPaging().getPageIndex(), errorCode, errorMessage);
        }
    };

}
