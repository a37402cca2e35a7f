/*
 * Presenter that drives a paged list between a DataSource model and a ListViewContract view. It
 * registers its refresh, load-more and retry handlers on the view, then starts model refreshes and
 * load-mores, using loadingFlags so that neither a refresh nor a load-more starts while the other
 * runs. The callback classes clear those flags and call updateView or handleError. These either
 * show content at once or defer the empty or error state until the view reports that the refresh
 * is complete.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.content.Context;
import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.uilib.adapter.template.DataSource;
import cn.brivovia.library.uilib.adapter.template.RefreshView;

import com.norrirel.adapter.observable.ObservableArrayList;

import in.srain.cube.views.ptr.loadmore.LoadMoreHandler;

public final class ListPresenter<AdapterView extends ListViewContract, Model extends DataSource>
        extends BasePresenter {

    /**
     * Indexed by REFRESHING, LOADING_MORE and PREPENDING; each flag is set before a model call and
     * cleared by its callback.
     */
    boolean[] loadingFlags = {false, false, false}; // built-in methods synchronization.
    static final int REFRESHING = 0;
    static final int LOADING_MORE = 1;
    static final int PREPENDING = 2;

    int refreshStatus = 2;
    int loadStatus = 2;

    private View.OnClickListener retryClickListener = new RetryClickListener(this);
    private RefreshView.RefreshHandler reloadListener = new ReloadTrigger(this);
    private LoadMoreHandler loadMoreHandler = new LoadMoreTrigger(this);


    public ListPresenter(ListViewContract listView) {
        super(listView);

        // try to handle callbacks by specific implementations
        view.setRefreshHandler(reloadListener);
        view.setLoadMoreHandler(loadMoreHandler);
        view.setRetryListener(retryClickListener);
    }

    public final void reload(int type) {
        // With networkState fixed at 2, the switch below shows the loading state and then falls
        // through to refresh(true).
        int networkState = 2;
        refreshStatus = networkState;
        loadStatus = networkState;

        final Context appContext = BrivoViaClientApplication.getUpgradedApplication();
        // With no network, no request is made and the refresh error path runs with code -1.
        if (NetworkStateMonitor.getNetworkType2(appContext) == NetworkType.UNAVAILABLE) {
            handleError(true, -1, null);
        }
        else {
            switch (networkState) {
                case 1:
                    view.showContentState();
                    view.startRefresh();
                    return;
                case 2:
                    view.showLoadingState();
                    break;
                default:
                    break;
            }
            refresh(true);
        }
    }


    /**
     * While a load-more is running, no refresh starts; the view is only brought up to date from
     * the current data.
     */
    public final void refresh(boolean ignoreTime) {

        if (loadingFlags[LOADING_MORE]) {
            // a load-more is in progress
            updateView();
        }
        else {
            loadingFlags[REFRESHING] = true;
            model.refresh(new RefreshCallback(this));
        }

    }

    /**
     * Does nothing when the model has no more pages, and only updates the view while a refresh is
     * running.
     */
    public final void loadMore() {

        if (model.hasMore()) {

            if (loadingFlags[REFRESHING]) {
                // ignore
                updateView();
            }

            else {
                loadingFlags[LOADING_MORE] = true;
                model.loadMore(new LoadMoreCallback(this));
            }
        }
    }

    private void setPostAction(RefreshView.RefreshCompleteCallback callback) {
        view.setRefreshCompleteCallback(callback);
    }

    /**
     * Empty data defers the empty state until the refresh completes. Otherwise the post action is
     * cleared, content is shown and the footer is told whether more pages exist; in this branch
     * the list is non-empty, so the first argument to view.a is false.
     */
    public final <T> void updateView() {
        if (isEmpty()) {
            setPostAction(new ShowEmptyCallback(this));
        }
        else {

            setPostAction(null);
            view.showContentState();
            view.a(model.getData().size() == 0, model.hasMore());

        }
    }

    /**
     * refresh is true for refresh and prepend failures and false for load-more failures. Empty
     * data defers the error state until the refresh completes; with data, the content stays
     * visible and only a load-more error reaches the footer through view.a.
     */
    final void handleError(boolean refresh, int errorCode, String msg) {
        if (isEmpty()) {
            setPostAction(new ShowErrorCallback(this));
        }
        else {
            view.showContentState();

            if (!refresh) {
                view.a(errorCode, msg);
            }
            else {
                // just skip post actions
                setPostAction(null);
            }
        }
    }

    /**
     * A null data list counts as empty.
     */
    private boolean isEmpty() {
        ObservableArrayList data = model.getData();
        final int size = data != null ? data.size() : 0;

        return size == 0;
    }
}
