/*
 * Drives a paged ListView inside the guild fragment frame. A subclass supplies the row adapter and
 * hands a page loader to loadData; after that, refreshData and the footer's load-more button fetch
 * pages. Both kinds of fetch report back through inner callbacks that append rows to the adapter,
 * update the footer's paging state and switch the state view to content. The refresh callback
 * empties the adapter first, so a refresh replaces the list while a next-page load extends it.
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
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.net.model.paging.RequestDataLoader;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.generic.LoadMoreFooter;

import java.util.List;

/**
 * 列表Fragment框架
 */
public abstract class GuildListFragmentWrapper<T> extends GuildFragmentWrapper implements View.OnClickListener {

    protected ListView listView;

    private LoadMoreFooter loadMoreHelper;// 加载更多事件处理句柄

    private RequestDataLoader<List<T>> dataLoader;// 分页加载器

    private BaseListAdapter<T> adapter;

    /**
     * Fails fast when the content layout lacks the listview id, since every later list call
     * dereferences listView.
     */
    @Override
    public void initContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ListView) findViewById(GuildResources.IdRes.listview);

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

    /**
     * Creates the adapter once, after initContent has found the list, and starts a refresh; that
     * refresh fetches nothing unless a loader was set before this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (adapter == null) {
            adapter = createAdapter(getContext());
            listView.setAdapter(adapter);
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
        // Hides the footer only when the list is empty; while rows are shown, the footer stays as
        // onPageLoaded left it.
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
     * 加载数据
     */
    protected void loadData(RequestDataLoader<List<T>> dataLoader, boolean needLoadFirst) {

        // A null loader resets and hides the footer so load-more cannot fire. With needLoadFirst
        // set, the footer is reset and then set from the loader's current page info. No request is
        // sent here; fetching is left to refreshData or onLoadMore.
        this.dataLoader = dataLoader;
        // 先重置加载更多状态
        if (this.dataLoader == null) {
            loadMoreHelper.reset();
            loadMoreHelper.hideFooter();
        } else if (needLoadFirst) {
            loadMoreHelper.reset();
            loadMoreHelper.onPageLoaded(dataLoader.getPageInfo());
        }

    }

    protected RequestDataLoader<List<T>> getDataLoader() {
        return dataLoader;
    }

    protected LoadMoreFooter getLoadMoreHelper() {
        return loadMoreHelper;
    }

    /**
     * 加载数据成功
     */
    protected void onDataLoaded() {

    }

    /**
     * 加载成功但数据集合为空的时候会调用.
     * <p>
     * 如果需要占位提示图,则重写此方法.
     */
    protected void onEmpty() {

    }

    protected BaseListAdapter<T> getAdapter() {
        // Builds the adapter lazily, as onActivityCreated does, so an early caller also triggers
        // the first refresh.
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
        if (dataLoader == null) {
            return;
        }
        dataLoader.refresh(refreshPageCallback);
    }

    protected void clearAdapter() {
        // The refresh callback calls this before its results are applied.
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
        dataLoader.nextPage(nextPageCallback);
    }

    /**
     * 滚动列表到顶端
     */
    @Override
    public void scrollToTop() {
        listView.setSelection(0);
    }

    /**
     * Both callbacks are inner instances built when the fields are initialised, so they reach this
     * fragment's adapter, footer and loader.
     */
    private GuildListFragmentWrapper<T>.NextPageCallback nextPageCallback = new NextPageCallback();
    private GuildListFragmentWrapper<T>.RefreshPageCallback refreshPageCallback = new RefreshPageCallback();

    /**
     * 下一页翻页回调
     */
    private class NextPageCallback implements DataCallback<List<T>> {
        @Override
        public void onSuccess(List<T> items) {
            // An empty page calls onEmpty and updates the footer, but it leaves the view state
            // unchanged and skips onDataLoaded.
            if (items == null || items.size() == 0) {
                onEmpty();
                loadMoreHelper.onPageLoaded(dataLoader.getPageInfo());
                return;
            }

            adapter.addAllItems(items);
            setViewState(NGStateView.ContentState.CONTENT);
            loadMoreHelper.onPageLoaded(dataLoader.getPageInfo());
            // For example, when the last page has just arrived the loader reports no next page, so
            // onLastPageLoaded receives that page's index.
            if (!dataLoader.hasNext()) {
                onLastPageLoaded(dataLoader.getPageIndex());
            }
            onDataLoaded();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // Restores the content state even on failure so the list stays visible, then lets the
            // footer show its failed state.
            setViewState(NGStateView.ContentState.CONTENT);
            loadMoreHelper.onPageLoadFailed(dataLoader.getPageInfo());
            onLoadError(dataLoader.getPageIndex(), errorCode, errorMessage);
        }
    }

    /**
     * 刷新回调, 先清空列表
     */
    private class RefreshPageCallback extends NextPageCallback {

        @Override
        public void onSuccess(List<T> items) {
            // Clearing before delegating makes a refresh replace the rows instead of appending to
            // them.
            clearAdapter();
            super.onSuccess(items);
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            // On a failed refresh the list is emptied as well, before the error is reported.
            clearAdapter();
            super.onFailure(errorCode, errorMessage);
        }
    }
}
