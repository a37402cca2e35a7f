/*
 * Drives a paged ListView. It wires the view's load-more container, pull-to-refresh frame and
 * state view, and routes both pulling and reaching the list end into a ListPagingManager that
 * sends requests to the attached paging callback. Results come back through applyData or
 * applyFailure, which fill the adapter and update a ListStateController. Call bindView first, then
 * setAdapter and setPagingCallback; with no callback set, every request is skipped without notice.
 */
package cn.brivovia.sns.base.template.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.library.network.net.model.paging.IPagingCallBack;
import cn.brivovia.library.network.net.model.paging.PageLoader;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.sns.base.template.base.BasePresenter;
import cn.brivovia.sns.base.template.base.PresenterHost;

import in.srain.cube.views.ptr.PendingHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.loadmore.LoadMoreUIHandler;

import java.util.List;

/**
 * 通用的List Presenter
 */
public class ListDataPresenter<T, E extends BaseListAdapter<T>> extends BasePresenter {
    private ListView listView;
    private E adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private ListStateController statePresenter;
    /**
     * 翻页管理
     **/
    private ListPagingManager pagingManager;
    /**
     * Kept so that the load-more view can be applied again whenever a paging callback or loader is
     * set.
     */
    private View loadMoreView;
    private LoadMoreUIHandler loadMoreUIHandler;

    @Override
    public ListDataView<T> getView() {
        return (ListDataView<T>) super.getView();
    }

    /**
     * Unbinding completes any pull-to-refresh still showing; results that arrive later only
     * release their running key.
     */
    @Override
    public void onUnbind(PresenterHost view) {
        cancelRefresh((ListDataView) view);
    }

    @Override
    public void bind(PresenterHost view) {
        bindView((ListDataView<T>) view);
    }

    /**
     * Each binding builds a new paging manager, which drops any attached callback and running
     * keys, so setPagingCallback must be called again afterwards.
     */
    public void bindView(ListDataView<T> v) {
        super.bind(v);

        /** 初始化list **/
        this.listView = ((ListDataView) getView()).getListView();
        // Every later step uses the list view, so a layout without one fails here instead of
        // further on.
        if (listView == null) {
            throw new RuntimeException("listview should not be null!");
        }

        pagingManager = new ListPagingManager(this);

        // Load-more must be set up before the state view; a load-more view applied later is
        // skipped when the view has no container.
        initLoadMore();

        initPtr();
        /** 初始化StatePresenter **/
        initStateView();

    }

    public void cancelRefresh(ListDataView<T> view) {
        PtrFrameLayout frame = view.getPtrFrameLayout();
        if (frame != null) {
            frame.refreshComplete(false, true);
        }
    }

    private void initLoadMore() {
        /** 初始化LoadMore **/
        this.loadMoreContainer = ((ListDataView) getView()).getLoadMoreContainer();
        if (loadMoreContainer != null) {
            loadMoreContainer.b();
            // Reaching the end of the list calls onLoadMore, which skips itself while the same
            // next page is still being loaded.
            loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
                @Override
                public void onLoadMore(LoadMoreContainer container) {
                    NgLog.d("conio onLoadMore");


                    ListDataPresenter.this.onLoadMore();
                }
            });
        }
    }

    private void initPtr() {
        PtrFrameLayout frame = ((ListDataView) getView()).getPtrFrameLayout();
        if (frame != null) {
            // Keeps the refresh indicator up for at least 1000 ms, even when the data returns
            // sooner.
            frame.setLoadingMinTime(1000);
            // ptrHandler is an instance field initialized at construction, so it is already set
            // when binding runs.
            frame.setPtrHandler(ptrHandler);

            View header = new PendingHeader(frame.getContext());
            // The header is 300dp tall. During a refresh it is held at the size_65 offset, and
            // pulling past that same offset starts a refresh.
            header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BackgroundHelper.dpToPx(frame.getContext(), 300.0F)));
            frame.setHeaderView(header);
            frame.setKeepHeaderWhenRefresh(true);

            frame.setOffsetToKeepHeaderWhileLoading(frame.getContext().getResources()
                    .getDimensionPixelSize(MainResources.dimen.size_65));
            frame.setOffsetToRefresh(frame.getContext().getResources().getDimensionPixelSize(MainResources.dimen.size_65));
        }
    }

    private void initStateView() {
        // Until this runs, setStateVisible and requestData cannot be used, because both call the
        // controller.
        this.statePresenter = new ListStateController<>(((ListDataView) getView()).getStateView(), this);
    }

    /**
     * 设置加载更多的视图
     */
    public void setLoadMoreView(View moreView, LoadMoreUIHandler handler) {
        // Stored before being applied, so a later setPagingCallback or setPagingLoader applies the
        // same view and handler again.
        this.loadMoreView = moreView;
        this.loadMoreUIHandler = handler;
        applyLoadMoreView(moreView, handler);
    }

    private void applyLoadMoreView(View moreView, LoadMoreUIHandler handler) {
        // Without a container there is nothing to apply, but the stored values are kept.
        if (loadMoreContainer == null) {
            return;
        }
        if (moreView == null) {
            loadMoreContainer.b();
        } else {
            // The custom view starts hidden.
            moreView.setVisibility(View.GONE);
            this.loadMoreContainer.setLoadMoreView(moreView);
            this.loadMoreContainer.setLoadMoreUIHandler(handler);
        }
    }

    /**
     * true：当没有网络时，优先显示网络错误页面
     * false：关闭此功能
     */
    public void setStateVisible(boolean visible) {
        // With immediate mode on and no network, requestData reports a failure through the
        // controller and never contacts the paging callback.
        statePresenter.setImmediate(visible);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        PtrFrameLayout frame = ((ListDataView) getView()).getPtrFrameLayout();
        if (frame != null) {
            // Replaces the default handler, so pulling no longer calls refreshPaging unless the
            // new handler does so itself.
            frame.setPtrHandler(ptrHandler);
        }
    }

    public void setPagingCallback(IPagingCallBack<List<T>, Bundle> callBack) {
        // Also records this callback's key as the one whose results are accepted; setPagingLoader
        // swaps the loader without changing that key.
        pagingManager.attachCallback(callBack);
        applyLoadMoreView(loadMoreView, loadMoreUIHandler);
    }

    /**
     * Pages from a page source (the older lists' PageLoader), as setPagingCallback does.
     */
    public void setDataSource(PageLoader<List<T>, Bundle> source) {
        setPagingCallback(new PageSourcePaging<T>(source));
    }

    public void setPagingLoader(IPagingCallBack<List<T>, Bundle> callBack) {
        // The accepted key stays that of the last attached callback. A refresh from a loader with
        // a different key is therefore reported to the view but not applied to the adapter.
        pagingManager.setLoader(callBack);
        applyLoadMoreView(loadMoreView, loadMoreUIHandler);
    }

    public IPagingCallBack getPagingCallBack() {
        return pagingManager.getPagingCallBack();
    }

    PtrHandler ptrHandler = new PtrHandlerAdapter() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull is allowed only when the list itself can be pulled down, that is when it is
            // scrolled to its top, whatever content view the frame holds.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, ((ListDataView) getView()).getListView(), header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Pulling goes straight to a first-page refresh and skips both the network check and
            // the loading state of requestData.
            refreshPaging(true);
        }
    };

    public void setScrollListener(AbsListView.OnScrollListener listener) {
        // Scroll events are routed through the load-more container, which must exist at this
        // point.
        this.loadMoreContainer.setOnScrollListener(listener);
    }

    public void setAdapter(E adapter) {
        this.adapter = adapter;
        // Must be set before the first result arrives, because applyData writes into this adapter.
        this.listView.setAdapter(adapter);
    }

    public E getAdapter() {
        return this.adapter;
    }

    /**
     * Example: refresh(true) shows the loading state and replaces the list. refresh(false) skips
     * the loading state and passes false to the paging callback's refresh, but its result is still
     * delivered as a first-page replace.
     */
    public void refresh(boolean replace) {
        requestData(replace, replace);
    }

    public void requestData(boolean replace, boolean showloading) {
        // If a refresh is already running for the current callback's key, or no callback is set,
        // this call does nothing.
        if (pagingManager.hasRunning(true)) {
            return;
        }

        // With no network and immediate mode on, the controller is told of a failed first-page
        // load with an empty code, and no request is sent.
        if ((NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) && statePresenter.isImmediate()) {
            statePresenter.refreshWith(true, "", null);
            return;
        }
        if (showloading) {
            // This branch hands the replace flag to the controller and sends no paging request
            // from here.
            statePresenter.loadData(replace);
        } else {
            refreshPaging(replace);
        }
    }

    public void refreshPaging(boolean replace) {
        pagingManager.refresh(replace);
    }

    public void loadNextPage() {
        pagingManager.loadNextPage();
    }

    public void onLoadMore() {
        NgLog.d("conio nextpage: " + ListPagingManager.keyOf(getPagingCallBack()));

        // Skipped when the next page to request is the one already being loaded. After a failed
        // next page the stored index is cleared, so a retry gets through.
        if (pagingManager.hasRunning(false)) {
            return;
        }
        // The controller switches to its loading-more state before the request goes out.
        statePresenter.loadMore();
        pagingManager.loadNextPage();
    }

    ListStateController getStatePresenter() {
        return statePresenter;
    }

    /**
     * Takes results delivered from outside the paging manager and applies them without the key
     * filter. On replace it also sets the loading key to the current callback, which later
     * next-page results are checked against.
     */
    public void onDataLoaded(boolean replace, List<T> list, Bundle paging) {
        applyData(replace, list, paging);
        ((ListDataView) getView()).onDataLoaded(list, paging, replace);
        if (replace) {
            pagingManager.syncLoadingKey();
        }
    }

    void applyData(boolean replace, List<T> list, Bundle paging) {
        BaseListAdapter adapter = getAdapter();
        if (replace) {
            adapter.setItems(list);
        } else {
            adapter.addAllItems(list);
        }
        // The controller learns whether this batch had items; a null or empty list counts as no
        // data, so an empty append passes false with replace false.
        getStatePresenter().refreshList(replace, list != null && list.size() > 0);
    }

    public void onDataFailed(boolean replace, String code, String msg) {
        applyFailure(replace, code, msg);
        ((ListDataView) getView()).onDataFailed(code, msg);
    }

    void applyFailure(boolean replace, String code, String msg) {
        // Only the state controller reacts to a failure; the adapter keeps its current items.
        getStatePresenter().refreshWith(replace, code, msg);
    }
}
