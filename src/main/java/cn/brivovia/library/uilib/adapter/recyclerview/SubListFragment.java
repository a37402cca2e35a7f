/*
 * Base list fragment that leaves the model, content layout and loading to subclasses.
 * inflateContent sets the layout and then calls loadContent, and the model is created lazily on
 * first access. Full-page states (loading, error, empty, general) go to the inherited
 * stateController when one exists, and most of them then hide stateView's content view. Paging
 * footer states go to loadMoreView, with alias methods mapping has-more, no-more and error onto
 * it.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.BrivoviaBizActivity;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateController;
import cn.brivovia.library.uilib.adapter.template.subfragment.SubFragmentWrapper;

public abstract class SubListFragment<Model extends PagingCallback> extends SubFragmentWrapper implements StateController {
    /**
     * Created on the first getModel call and then kept for the fragment's lifetime.
     */
    private Model model;
    /**
     * Public so that it can be assigned from outside; every load-more method below does nothing
     * while it is null.
     */
    public LoadMoreView loadMoreView;
    private StateController.StateCallback stateCallback = null;

    public abstract Model createModel();

    public abstract int getContentLayout();

    public abstract void loadContent();

    @Override
    public void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is set before loadContent, so loadContent can rely on the content views being
        // in place.
        setContentLayout(getContentLayout());
        loadContent();
    }

    public final Model getModel() {
        // createModel runs at most once per instance, on first access; later calls return the same
        // object.
        if (this.model == null) {
            this.model = createModel();
        }
        return this.model;
    }

    public final Model getPagingModel() {
        return getModel();
    }

    @Override
    public Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    @Override
    public final void showGeneral(String str, String str2, int i, View.OnClickListener onClickListener) {
        // Does nothing while no state controller is attached; otherwise the content view is hidden
        // so that only the general state shows.
        if (this.stateController != null) {
            this.stateController.showGeneral(str, str2, i, onClickListener);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showGeneralDrawable(String str, String str2, Drawable drawable, View.OnClickListener onClickListener) {
        if (this.stateController != null) {
            this.stateController.showGeneralDrawable(str, str2, drawable, onClickListener);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showErrorImage(String str, int i) {
        if (this.stateController != null) {
            this.stateController.showErrorImage(str, i);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showErrorMessage(String str) {
        if (this.stateController != null) {
            this.stateController.showErrorMessage(str);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorState() {
        if (this.stateCallback == null && this.stateController != null) {
            this.stateController.showErrorState();
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showContentState() {
        // Unlike the loading, error and message methods, this leaves contentView's visibility
        // unchanged.
        if (this.stateController != null) {
            this.stateController.showContentState();
        }
    }

    @Override
    public void showLoadingState() {
        if (this.stateController != null) {
            this.stateController.showLoadingState();
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmptyImage(String str, int i) {
        if (this.stateController != null) {
            this.stateController.showEmptyImage(str, i);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmptyMessage(String str) {
        if (this.stateController != null) {
            this.stateController.showEmptyMessage(str);
            this.stateView.contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        // Does not hide contentView, unlike showEmptyMessage and showEmptyImage.
        if (this.stateCallback == null && this.stateController != null) {
            this.stateController.showEmptyState();
        }
    }

    @Override
    public final void setRetryListener(View.OnClickListener onClickListener) {
        if (this.stateController != null) {
            this.stateController.setRetryListener(onClickListener);
        }
    }

    @Override
    public final int getStateValue() {
        // Returns 0 when no controller is attached.
        if (this.stateController != null) {
            return this.stateController.getStateValue();
        }
        return 0;
    }

    @Override
    public final NGStateView getStateView2() {
        // Unlike the other state methods this has no null check, so it needs an attached
        // controller.
        return this.stateController.getStateView2();
    }

    /**
     * The load-more methods from here down do nothing until loadMoreView is assigned.
     */
    public final void hideLoadMore() {
        if (this.loadMoreView != null) {
            this.loadMoreView.hide();
        }
    }

    public final void showLoadMoreNoMore() {
        if (this.loadMoreView != null) {
            this.loadMoreView.showNoMore();
        }
    }

    public final void showLoadMoreError() {
        if (this.loadMoreView != null) {
            this.loadMoreView.showError();
        }
    }

    /**
     * The has-more state is shown as the footer's pending look.
     */
    public final void showHasMoreState() {
        showLoadMorePending();
    }

    public final void showNoMoreState() {
        showLoadMoreNoMore();
    }

    public final void showLoadMoreErrorState() {
        showLoadMoreError();
    }

    /**
     * Same as setRetryListener, so the retry goes to the full-page state controller, not to the
     * load-more footer.
     */
    public final void setErrorRetryListener(View.OnClickListener onClickListener) {
        setRetryListener(onClickListener);
    }

    public final void showLoadMorePending() {
        if (this.loadMoreView != null) {
            this.loadMoreView.showPending();
        }
    }

    public final void showLoadMoreLoading() {
        if (this.loadMoreView != null) {
            this.loadMoreView.showLoading();
        }
    }
}
