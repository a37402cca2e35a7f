/*
 * Wraps a content view in a state view that shows loading, error, empty or content, and drives
 * first-page and next-page loads through a data source supplied by the subclass. switchNavigation
 * records the current navigation and starts a first-page load. Each reply is moved to the UI
 * thread and is dropped unless the navigation captured when the request was made still equals the
 * current one, so a late reply cannot overwrite a newer page. Subclasses supply the request
 * parameters and bind the first page, may append later pages, and turn paging on by assigning
 * loadMoreView. Retry clicks on the empty or error views reload the first page.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.page;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryNavigationList;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameDataSource;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.IPojo;
import cn.brivovia.library.task.TaskRunner;

/**
 * 分类-页面加载控制.<br>
 * 负责转化分类Tab下navigation切换时请求对应的分类数据，并生成相关页面
 */
public abstract class BaseCategoryPage<RP extends IRequestParams, D extends IPojo, M extends FindGameDataSource<RP, D>> implements View.OnClickListener {

    
    /**
     * Shared with subclasses; first pages come from load and later pages from loadMore.
     */
    protected final M dataModel;
    /**
     * Set by switchNavigation. Reply callbacks compare it with the navigation they captured, to
     * decide whether the reply still applies.
     */
    protected CategoryNavigationList.Navagation navigation;
    private View rootView;
    /**
     * Assigned by subclasses that enable paging; while it is null, every footer update in this
     * class is skipped.
     */
    protected LoadMoreView loadMoreView;
    /**
     * Wraps rootView and is the view getStateView hands out for placing in a layout.
     */
    private NGStateView stateView;
    public BaseCategoryPage(View rootView, M dataModel) {
        this.rootView = rootView;
        this.stateView = new NGStateView(rootView.getContext());
        // rootView becomes the wrapper's child, and both the retry and empty buttons report to
        // onClick on this page.
        this.stateView.addView(rootView);
        this.stateView.setOnErrorToRetryClickListener(this);
        this.stateView.setOnEmptyViewBtnClickListener(this);
        
        this.dataModel = dataModel;
    }
    
    /**
     * 重置加载更多功能为可加载
     */
    public BaseCategoryPage resetLoadMore() {
        if (loadMoreView != null) {
            loadMoreView.showReady();
        }
        return this;
    }

    /**
     * Overrides must call through, because this is where navigation is stored before the first
     * load starts.
     */
    @CallSuper
    public void switchNavigation(CategoryNavigationList.Navagation navagation) {
        this.navigation = navagation;
        this.loadFirstPage(navigation);
    }
    
    public void loadFirstPage(final CategoryNavigationList.Navagation navigation) {
        stateView.setState(NGStateView.ContentState.LOADING);
        
        // The callback may arrive off the UI thread, so each branch is posted with runOnUiThread
        // before it touches views.
        dataModel.load(createRequestParams(), new cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback<D>() {
            @Override
            public void onLoaded(final D pojo) {
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Discards stale replies: if the user switches from navigation A to B
                        // while A is loading, A's reply finds navigation equal to B and is
                        // ignored.
                        if (BaseCategoryPage.this.navigation.equals(navigation)) {
                            // A null reply counts as failure and shows the error view; an empty
                            // one shows the empty view; anything else is bound and shown.
                            if (pojo == null) {
                                stateView.setState(NGStateView.ContentState.ERROR);
                            } else if (pojo.isEmpty()) {
                                stateView.setState(NGStateView.ContentState.EMPTY);
                            } else {
                                stateView.setState(NGStateView.ContentState.CONTENT);
                                bindData(pojo);
                                
                                // Re-arms the footer, which may still show "no more" or "failed"
                                // from the previous navigation.
                                if (loadMoreView != null) {
                                    loadMoreView.showReady();
                                }
                            }
                        }
                    }
                });
            }
        });
    }
    
    /**
     * loadMore takes no request parameters, so which page comes next is decided by the data model.
     */
    public void loadNextPage(final CategoryNavigationList.Navagation navigation) {
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        dataModel.loadMore(new cn.brivovia.gamemanager.modules.main.home.findgame.procotol.FindGameCallback<D>() {
            @Override
            public void onLoaded(final D pojo) {
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (BaseCategoryPage.this.navigation.equals(navigation) && BaseCategoryPage.this.loadMoreView != null) {
                            TaskRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null reply shows the failed footer, whose retry listener
                                    // calls loadNextPage again. A reply marked hasNoNextPage is
                                    // still appended before the footer changes to "no more".
                                    if (pojo == null) {
                                        loadMoreView.showFailed();
                                    } else if (pojo.hasNoNextPage()) {
                                        appendData(pojo);
                                        loadMoreView.showNoMore();
                                    } else {
                                        appendData(pojo);
                                        loadMoreView.showReady();
                                    }
                                }
                            });
                           
                        }
                    }
                });
            }
        });
    }
    
    protected abstract RP createRequestParams();
    
    /**
     * Receives the first page and must replace whatever list the page showed before.
     */
    protected abstract void bindData(final D pojo);
    
    /**
     * The default does nothing, so a subclass without paging ignores later pages.
     */
    protected void appendData(final D pojo) {}

    /**
     * Returns the bare content view, as opposed to the wrapping state view from getStateView.
     */
    public View getRootView2() {
        return rootView;
    }
    
    public ViewGroup getStateView() {
        return stateView;
    }
    
    public abstract RecyclerView getRecyclerView();

    @Override
    public void onClick(View v) {
        // Clicks on any of these three views reload the first page for the current navigation.
        if (v.getId() == MainResources.IdRes.uikit_empty_icon || v.getId() == MainResources.IdRes.uikit_error_icon || v.getId() == MainResources.IdRes.uikit_error_button) {
            loadFirstPage(navigation);
        }
    }
}
