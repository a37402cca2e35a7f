/*
 * Base fragment for list screens. It inflates a layout, either the subclass's own or a default
 * one, and looks up the toolbar, state view, pull-to-refresh layout and RecyclerView by fixed ids.
 * It configures each of them in turn and finally calls onInitData to start loading. Taps on the
 * state view's retry and empty buttons also lead back to onInitData. The show* methods switch the
 * state view between empty, error, loading and content. LoadMoreStatus calls are passed on to
 * loadMoreView, and only if a subclass has assigned it. The model is built lazily by createModel.
 */
package cn.brivovia.gamemanager.business.common.ui.list;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.AppResources;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ptr.NGRefreshHead;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreStatus;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.business.common.ui.toolbar.ToolBar;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.util.DensityUtil;

import com.norrirel.adapter.HeaderFooterAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 模版列表页<br/>
 * 包含下拉刷新，空，错误，无更多状态<br/>
 * 注意：<br/>
 * 子类布局提供 tool_bar, state_view，recycler_view，ptr_view id控件<br/>
 */
public abstract class TemplateListFragment<Model extends PagedDataSource> extends BaseBizRootViewFragment implements LoadMoreStatus {

    /**
     * Never assigned in this class; subclasses create it.
     */
    protected HeaderFooterAdapter adapter;
    protected Model model;

    protected ToolBar toolBar;
    protected PtrFrameLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected NGStateView stateView;
    /**
     * Stays null unless a subclass assigns it, and while it is null every LoadMoreStatus method
     * below does nothing.
     */
    protected LoadMoreView loadMoreView;

    /**
     * Built on first access with createModel. If setModel(null) was called first, the next call
     * here builds a new model.
     */
    protected Model getModel() {
        if (model == null) {
            model = createModel();
        }
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
    }

    protected boolean hasToolBar() {
        return toolBar != null;
    }

    protected boolean hasRefreshLayout() {
        return refreshLayout != null;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A getLayoutId of 0 selects the default uikit_sublist layout. Any other value must be a
        // layout that contains the ids looked up in initViews.
        return inflater.inflate(getLayoutId() == 0 ? AppResources.layout.uikit_sublist : getLayoutId(), container, false);
    }

    @Override
    public void initViews() {

        // stateView and recyclerView are dereferenced later without a null check, so the layout
        // must contain them. The toolbar and the refresh layout may be missing.
        toolBar = (ToolBar) findView(AppResources.id.tool_bar);
        stateView = (NGStateView) findView(AppResources.id.state_view);
        refreshLayout = (PtrFrameLayout) findView(AppResources.id.ptr_view);
        recyclerView = (RecyclerView) findView(AppResources.id.recycler_view);

        // hasToolBar and hasRefreshLayout return whether the view was found. The else branches
        // therefore run only when a subclass overrides them to return false while the view still
        // exists; the view is then hidden, or its pull gesture is switched off.
        if (hasToolBar()) {
            initToolBar();
        } else if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }

        if (hasRefreshLayout()) {
            initRefreshHead();
        } else if (refreshLayout != null) {
            // checkCanDoRefresh always returns false, so the pull gesture can never start a
            // refresh.
            refreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {

                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return false;
                }

                @Override
                public void onRefreshFinished() {

                }

                @Override
                public void onStatusChange(int status) {

                }
            });
        }

        // The state view and RecyclerView are set up before onInitData runs, so loading code can
        // already show states and set an adapter.
        initStateView();
        initRecyclerView();

        onInitData();
    }

    // 初始化 ToolBar ，虚方法，如果需要请覆盖
    protected void initToolBar() {

    }

    @CallSuper
    protected void initStateView() {
        // Both the error-retry tap and the empty-view button tap simply run the initial load
        // again.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInitData();
            }
        });

        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInitData();
            }
        });
    }

    @CallSuper
    protected void initRefreshHead() {
        NGRefreshHead refreshHead = new NGRefreshHead(getContext());
        // The header is 58 × 3 = 174 dp tall. During a refresh the layout keeps the first 58 dp of
        // it visible.
        refreshHead.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(getContext(), 58 * 3f)));
        refreshLayout.setHeaderView(refreshHead);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setOffsetToKeepHeaderWhileLoading(DensityUtil.dpToPx(getContext(), 58));
    }

    protected void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 关闭 notifyDataSetChange 动画
        recyclerView.setItemAnimator(null);
    }

    protected abstract Model createModel();

    // 初始化数据
    protected void onInitData() {

    }

    /**
     * 空界面
     */
    public void showEmpty() {
        stateView.setState(NGStateView.ContentState.EMPTY);
    }

    /**
     * 参数指空界面
     */
    public void showEmptyView(String content, String btnMsg, int resId) {
        stateView.setViewState(NGStateView.ContentState.EMPTY, content, btnMsg, resId);
    }

    public void showEmptyViewWithButton(String content, String btn,
                                        String btnMsg, int resId,
                                        View.OnClickListener emptyBtnClickListener) {
        // btn is passed where showEmptyView passes btnMsg. btnMsg is then handed separately to
        // setmEmptyViewBtn, and the listener to setOnEmptyBtnClickListener.
        stateView.setViewState(NGStateView.ContentState.EMPTY, content, btn, resId);
        stateView.setmEmptyViewBtn(btnMsg);
        stateView.setOnEmptyBtnClickListener(emptyBtnClickListener);
    }

    public void hideEmptyButton() {
        stateView.setButtonHide();
    }

    /**
     * 错误界面
     */
    public void showErrorState() {
        // The network image is used only when NetworkStateManager reports UNAVAILABLE. Every other
        // network state keeps the default error image.
        int errorIcon = AppResources.drawable.ng_error_default_img;
        if (NetworkState.UNAVAILABLE == NetworkStateManager.getNetworkState()) {
            errorIcon = AppResources.drawable.ng_network_default_img;
        }
        stateView.setState(NGStateView.ContentState.ERROR);
        stateView.setErrorImage(errorIcon);
    }

    public void showErrorView(String msg, String btnMsg, int resId) {
        stateView.setViewState(NGStateView.ContentState.ERROR, msg, btnMsg, resId);
    }

    /**
     * loading 界面
     */
    public void showLoadingState() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    /**
     * 内容界面
     */
    public void showContent() {
        stateView.setState(NGStateView.ContentState.CONTENT);
    }

    @Override
    public void reset() {
        // Each of these checks makes the call a no-op when no footer was attached.
        if (loadMoreView != null) {
            loadMoreView.reset();
        }
    }

    @Override
    public void showNoMore() {
        if (loadMoreView != null) {
            loadMoreView.showNoMore();
        }
    }

    @Override
    public void showFailed() {
        if (loadMoreView != null) {
            loadMoreView.showFailed();
        }
    }

    @Override
    public void showReady() {
        if (loadMoreView != null) {
            loadMoreView.showReady();
        }
    }

    @Override
    public void showLoading() {
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
    }

    /**
     * Returning 0 selects the default layout in createRootView.
     */
    protected int getLayoutId() {
        return 0;
    }
}
