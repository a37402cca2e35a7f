/*
 * Drives the list's refresh and state UI for a presenter: it decides how errors appear, stops the
 * pull-to-refresh animation before running a follow-up callback, and passes load-more status to
 * the footer.
 */
package cn.brivovia.sns.base.template.list;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class RefreshController<T, E extends BaseListAdapter<T>> {

    ListDataPresenter<T, E> presenter;
    private AfuBaseApplication app;
    /**
     * True shows an error state directly on an empty list; false first waits for the pull
     * animation to end.
     */
    boolean autoRefresh = true;

    public RefreshController(NGStateView stateView, ListDataPresenter<T, E> presenter) {
        this.stateView = stateView;
        this.presenter = presenter;
        this.app = BrivoViaClientApplication.getUpgradedApplication();
    }

    private NGStateView stateView;

    /**
     * Empty list: shows the error state now or after the animation ends. Non-empty list: shows
     * content; a next-page error goes to the load-more footer and a refresh error only stops the
     * animation.
     */
    public final void onError(boolean isRefresh, int code, String msg) {
        if (this.isEmpty()) {

            if (autoRefresh) {
                presenter.getView().showErrorState(String.valueOf(code), msg);
            } else {
                refreshComplete(new ErrorRefreshDone(this, code, msg));
            }
        } else {

            setViewState(NGStateView.ViewState.CONTENT);

            if (!isRefresh) {
                if (presenter.getView().getLoadMoreContainer() != null) {
                    presenter.getView().getLoadMoreContainer().a(code, msg);
                }
            } else {
                refreshComplete(null);
            }
        }
    }

    public final void setViewState(NGStateView.ViewState state) {
        if (stateView != null) {
            stateView.setState(state);
        }
    }

    /**
     * Counts the adapter's items, not the view's rows.
     */
    boolean isEmpty() {
        return presenter.getAdapter().getCount() == 0;
    }

    /**
     * 停止下拉刷新动画
     */
    void refreshComplete(final RefreshDoneCallback callback) {

        PtrFrameLayout ptrFrame = presenter.getView().getPtrFrameLayout();
        // The frame counts as refreshing unless currentStatus is PTR_STATUS_INIT or PTR_STATUS_COMPLETE. Otherwise the callback runs at
        // once.
        boolean refreshing = ptrFrame != null && ptrFrame.currentStatus != PtrFrameLayout.PTR_STATUS_COMPLETE && ptrFrame.currentStatus != PtrFrameLayout.PTR_STATUS_INIT;
        if (refreshing) {
            StatLogger.debug("conio refreshComplete");
            // The listener is added before refreshComplete so it sees the finish and runs the
            // callback.
            ptrFrame.addPtrUIHandler(new RefreshCompleteListener(this, callback, ptrFrame));
            ptrFrame.refreshComplete(false, true);
        } else {
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    interface RefreshDoneCallback {
        void onDone();
    }

    /**
     * Does nothing when the view has no load-more container.
     */
    void finishLoadMore(boolean empty, boolean hasNext1) {
        if (presenter.getView().getLoadMoreContainer() != null) {
            presenter.getView().getLoadMoreContainer().a(empty, hasNext1);
        }
    }

}
