/*
 * Fragment base for a find-game tab that loads a first page and further pages through its data
 * source, then shows the outcome in a state view, a loading dialog or a load-more footer. refresh
 * starts over with new request params through load, and loadNextPage goes through loadMore. Both
 * share the loading flag, so only one request is in flight at a time. Results are posted to the UI
 * thread and checked against isActive before any view is touched. Subclasses supply the layout,
 * the request params and how loaded data is shown.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.procotol;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.business.common.ui.list.loadmore.LoadMoreView;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.common.NoNGStateViewException;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.request.IRequestParams;
import cn.brivovia.library.task.TaskRunner;

/**
 * 游戏发现 Tab 的基类
 */
public abstract class AbstractFindGameTab<RP extends IRequestParams,D extends IPojo ,M extends FindGameDataSource<RP,D>> extends BaseBizRootViewFragment implements View.OnClickListener {
    /**
     * Required view with id state_view; initViews throws if the layout lacks it.
     */
    protected NGStateView stateView;
    /**
     * Optional footer that subclasses assign; every use here checks it for null first.
     */
    protected LoadMoreView loadMoreView;
    private LoadingDialog loadingDialog;
    /**
     * Set before a request starts and cleared in its callback, so repeated refresh or loadNextPage
     * calls are ignored meanwhile.
     */
    private boolean loading = false;
    protected final M dataSource;

    public AbstractFindGameTab(M dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void initViews() {
        // refresh uses stateView without a null check, so a layout without state_view fails here
        // with NoNGStateViewException instead of later.
        stateView = (NGStateView) findView(MainResources.IdRes.state_view);
        if (stateView == null) {
            throw new NoNGStateViewException();
        }
    }

    /**
     * Created once, on first use, with the fragment's context.
     */
    private LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        return loadingDialog;
    }

    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        // Registered on every refresh so that taps on the empty or error views reach onClick,
        // which calls refresh again.
        stateView.setOnEmptyViewBtnClickListener(this);
        stateView.setOnErrorToRetryClickListener(this);
        // In dialog mode the state view is left as it was while loading.
        if (isLoadingWithDialog()) {
            getLoadingDialog().show();
        } else {
            stateView.setState(NGStateView.ContentState.LOADING);
        }
        dataSource.load(createRequestParams(), new FindGameCallback<D>() {
            @Override
            public void onLoaded( final D data) {
                TaskRunner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isActive()) {
                            // A null result means the load failed; in dialog mode only the dialog
                            // is hidden, so whatever was shown before stays.
                            if (data == null) {
                                if (isLoadingWithDialog()) {
                                    getLoadingDialog().hide();
                                } else {
                                    stateView.setState(NGStateView.ContentState.ERROR);
                                }
                            } else if (data.isEmpty() && !isEmptyAllowed()) {
                                if (isLoadingWithDialog()) {
                                    getLoadingDialog().hide();
                                } else {
                                    stateView.setState(NGStateView.ContentState.EMPTY);
                                }
                            } else {
                                // The subclass fills its views before the state switches to
                                // CONTENT, so the content appears already populated.
                                onDataLoaded(data);
                                if (isLoadingWithDialog()) {
                                    getLoadingDialog().hide();
                                } else {
                                    stateView.setState(NGStateView.ContentState.CONTENT);
                                }
                                if (loadMoreView != null) {
                                    loadMoreView.showReady();
                                }
                            }
                        }
                    }
                });
                // Cleared when the callback returns, which need not wait for the posted UI update
                // to run.
                loading = false;
            }
        });
    }

    public void loadNextPage() {
        if (loading) {
            return;
        }
        loading = true;
        if (loadMoreView != null) {
            loadMoreView.showLoading();
        }
        dataSource.loadMore(new FindGameCallback<D>() {
            @Override
            public void onLoaded(final D data) {
                // If the tab is inactive or has no footer, the page is dropped without appendData,
                // but loading is still cleared below.
                if (isActive() && loadMoreView != null) {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null page means failure; the footer shows its failed state.
                            if (data == null) {
                                loadMoreView.showFailed();
                            } else if (data.hasNoNextPage()) {
                                appendData(data);
                                loadMoreView.showNoMore();
                            } else {
                                appendData(data);
                                loadMoreView.showReady();
                            }
                        }
                    });
                }
                loading = false;
            }
        });
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == MainResources.IdRes.uikit_error_icon
                || v.getId() == MainResources.IdRes.uikit_empty_icon
                || v.getId() == MainResources.IdRes.uikit_error_button) {
            // 重试
            refresh();
        }
    }

    protected abstract void onDataLoaded(D pojo);

    /**
     * The default ignores later pages; tabs that page override it.
     */
    protected void appendData(D pojo) {};

    protected boolean isLoadingWithDialog() {
        return false;
    }

    /**
     * When this returns true, an empty result goes to onDataLoaded and is shown as content.
     */
    protected boolean isEmptyAllowed() {
        return false;
    }

    /**
     * Checked before views are updated after a load completes.
     */
    protected abstract boolean isActive();

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract RP createRequestParams();

}
