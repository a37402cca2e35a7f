/*
 * View for ListPresenter assembled from up to three parts: a RefreshView for pull-to-refresh, an
 * a_2 for the load-more footer, and a StateController for the loading, empty, error and content
 * states. Each contract method forwards to the matching part and does nothing when that part is
 * null, so a screen may supply only some of them. The constructor stores the parts first and then
 * creates the presenter with this delegate as its view.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.RefreshView;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateController;

import in.srain.cube.views.ptr.loadmore.a_2;
import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.loadmore.h;

public final class ListViewDelegate implements ListViewContract {

    public RefreshView presenterView;
    public a_2 loadMoreView;
    public StateController stateView;
    ListPresenter presenter;
    private StateController.StateCallback stateListener;

    ListViewDelegate(RefreshView presenterView, a_2 loadMoreView, StateController stateView) {

        this.presenterView = presenterView;
        this.loadMoreView = loadMoreView;
        this.stateView = stateView;

        // This must come after the fields are set, because the ListPresenter constructor
        // immediately calls setRefreshHandler, setLoadMoreHandler and setRetryListener on this
        // delegate, and those calls forward to the parts.
        presenter = new ListPresenter(this);
    }


    @Override
    public final Object getPresenter() {
        return presenter;
    }

    @Override
    public final void startRefresh() {
        if (presenterView != null) {
            presenterView.startRefresh();
        }
    }

    @Override
    public final void setRefreshHandler(RefreshView.RefreshHandler listener) {
        if (presenterView != null) {
            presenterView.setRefreshHandler(listener);
        }
    }

    @Override
    public final void setRefreshCheck(RefreshView.RefreshCheck checker) {
        if (presenterView != null) {
            presenterView.setRefreshCheck(checker);
        }
    }

    /**
     * Without a RefreshView, a non-null callback runs at once instead of waiting, so
     * ShowEmptyCallback, for example, shows the empty state straight away.
     */
    @Override
    public final void setRefreshCompleteCallback(RefreshView.RefreshCompleteCallback callback) {
        if (presenterView != null) {
            presenterView.setRefreshCompleteCallback(callback);
        }
        else {
            if (callback != null) {
                callback.onRefreshComplete();
            }
        }
    }

    @Override
    public final void completeRefresh() {
        if (presenterView != null) {
            presenterView.completeRefresh();
        }
    }

    /**
     * The parameter shadows the field of the same name, so the field is reached through this.
     */
    @Override
    public final void setLoadMoreView(View loadMoreView) {
        if (this.loadMoreView != null) {
            this.loadMoreView.setLoadMoreView(loadMoreView);
        }
    }

    @Override
    public final void setLoadMoreUIHandler(h handler) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreUIHandler(handler);
        }
    }

    @Override
    public final void setLoadMoreHandler(LoadMoreHandler handler) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreHandler(handler);
        }
    }

    /**
     * Called by updateView with whether the list is empty and whether more pages exist.
     */
    @Override
    public final void a(boolean emptyResult, boolean hasMore) {
        if (loadMoreView != null) {
            loadMoreView.a(emptyResult, hasMore);
        }
    }

    /**
     * Called by handleError to pass a load-more failure to the footer.
     */
    @Override
    public final void a(int errorCode, String msg) {
        if (loadMoreView != null) {
            loadMoreView.a(errorCode, msg);
        }
    }

    @Override
    public final void setupReachBottomRule() {
        if (loadMoreView != null) {
            loadMoreView.setupReachBottomRule();
        }
    }

    @Override
    public final void showGeneral(String message, String actionString, int resourceId, View.OnClickListener listener) {
        if (stateView != null) {
            stateView.showGeneral(message, actionString, resourceId, listener);
        }
    }

    @Override
    public final void showGeneralDrawable(String message, String actionString, Drawable drawable, View.OnClickListener listener) {
        if (stateView != null) {
            stateView.showGeneralDrawable(message, actionString, drawable, listener);
        }
    }

    @Override
    public final void showErrorImage(String message, int resourceId) {
        if (stateView != null) {
            stateView.showErrorImage(message, resourceId);
        }
    }

    @Override
    public final void showErrorMessage(String message) {
        if (stateView != null) {
            stateView.showErrorMessage(message);
        }
    }

    /**
     * The error state is shown only while stateListener is null; otherwise the call does nothing.
     */
    @Override
    public final void showErrorState() {
        if (stateListener == null) {
            if (stateView != null) {
                stateView.showErrorState();
            }
        }
    }

    @Override
    public final void showContentState() {
        if (stateView != null) {
            stateView.showContentState();
        }
    }

    @Override
    public final void showLoadingState() {
        if (stateView != null) {
            stateView.showLoadingState();
        }
    }

    @Override
    public final void showEmptyImage(String message, int resourceId) {
        if (stateView != null) {
            stateView.showEmptyImage(message, resourceId);
        }
    }

    @Override
    public final void showEmptyMessage(String message) {
        if (stateView != null) {
            stateView.showEmptyMessage(message);
        }
    }

    /**
     * Like showErrorState, this forwards only while stateListener is null.
     */
    @Override
    public final void showEmptyState() {
        if (stateListener == null) {
            if (stateView != null) {
                stateView.showEmptyState();
            }
        }
    }

    @Override
    public final void setRetryListener(View.OnClickListener listener) {
        if (stateView != null) {
            stateView.setRetryListener(listener);
        }
    }

    /**
     * Returns 0 when no StateController was given.
     */
    @Override
    public final int getStateValue() {
        return stateView != null ? stateView.getStateValue() : 0;
    }

    @Override
    public final NGStateView getStateView2() {
        return stateView.getStateView2();
    }
}
