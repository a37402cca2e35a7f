/*
 * Drives paged loading for a ListDataView. The constructor registers pull-to-refresh, load-more
 * and retry handlers on the view, and each load asks the model for a page through a
 * ListDataCallback. On success, the callback replaces, prepends or appends to the model's
 * AdapterList, then refreshState chooses the empty or content display; failures go through
 * handleError. loadingFlags keeps a refresh and a next-page load from running together.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uilib.adapter.template.ListViewController;
import cn.brivovia.library.uilib.adapter.template.PagedDataSource;

import com.norrirel.adapter.model.AdapterList;

import java.util.List;

public class DefaultListDataPresenter<AdapterView extends ListDataView, Model extends PagedDataSource> extends ListDataPresenter {

    /**
     * One flag per load kind, indexed by LOAD_REFRESH (0), LOAD_NEXT (1) and LOAD_PREV (2).
     */
    private boolean[] loadingFlags = new boolean[3];

    private int direction = LOAD_PREV;

    /**
     * 等待回调后的处理方式
     */
    private int pendingDirection = LOAD_PREV;

    /**
     * The handlers are registered before any model exists, so setModel must run before a gesture
     * or retry fires, because every load path reads model.
     */
    public DefaultListDataPresenter(ListDataView view) {
        super(view);
        view.setListener(refreshListener);
        view.setLoadMoreHandler(loadMoreHandler);
        view.setRetryListener(retryClickListener);
    }

    @Override
    public void loadPageWithState(int pendingState, int direction) {
        this.direction = direction;
        this.pendingDirection = pendingState;

        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            handleError(true, "", null);
            return;
        }

        switch (direction) {
            case STATE_REFRESH:
                break;
            case STATE_NEXT:
                view.showContent();
                view.showLoading2();
                return;
            case STATE_PREV:
                view.showLoading();
                break;
        }

        switch (pendingState) {
            case STATE_REFRESH:
                loadPrevPage();
                break;
            default:
                refreshPage(pendingState == STATE_PREV);
                break;
        }
    }

    @Override
    public void loadPage(int state) {
        loadPageWithState(STATE_PREV, state);
    }

    @Override
    public void refreshPage(boolean triggerPrev) {
        // A next-page load in flight wins: no refresh starts and only the display is updated.
        if (isLoading(LOAD_NEXT)) {
            refreshState();
            return;
        }

        setLoading(LOAD_REFRESH, true);
        // triggerPrev reaches the model as its needLoadMore argument.
        model.refresh(triggerPrev, new ListDataCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result, Object extra) {
                handleSuccess((List) result, (Bundle) extra);
            }

            public void handleSuccess(List data, Bundle extra) {
                model.getData().setAll(data);
                // The view is updated before the flag clears and before the model's own hook runs.
                refreshState();
                setLoading(LOAD_REFRESH, false);
                model.onDataLoadSuccess(data, extra, LOAD_REFRESH);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                setLoading(LOAD_REFRESH, false);
                // A failed refresh keeps any existing items and shows the error state only when
                // the list is empty.
                handleError(true, errorCode, errorMessage);
                model.onDataLoadFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadPrevPage() {
        // It checks no flag, so it may overlap a refresh or a next-page load.
        setLoading(LOAD_PREV, true);
        model.prePage(new ListDataCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result, Object extra) {
                handleSuccess((List) result, (Bundle) extra);
            }

            public void handleSuccess(List data, Bundle extra) {
                List listData = model.getData();
                if (listData != null) {
                    // Index 0 puts the earlier page before the items already held. A null list
                    // drops the new items, but the display still updates.
                    listData.addAll(0, data);
                }
                refreshState();
                setLoading(LOAD_PREV, false);
                model.onDataLoadSuccess(data, extra, LOAD_PREV);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                setLoading(LOAD_PREV, false);
                handleError(true, errorCode, errorMessage);
                model.onDataLoadFailed(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadNextPage() {
        // With no further page, it returns without touching the display or the flags.
        if (!model.hasNext()) return;

        if (isLoading(LOAD_REFRESH)) {
            refreshState();
            return;
        }

        setLoading(LOAD_NEXT, true);
        model.nextPage(new ListDataCallback() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result, Object extra) {
                handleSuccess((List) result, (Bundle) extra);
            }

            public void handleSuccess(List data, Bundle extra) {
                model.getData().addAll(data);
                refreshState();
                setLoading(LOAD_NEXT, false);
                model.onDataLoadSuccess(data, extra, LOAD_NEXT);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                setLoading(LOAD_NEXT, false);
                // When items are present, the error is passed to view.a with its code and message,
                // and the content stays.
                handleError(false, errorCode, errorMessage);
                model.onDataLoadFailed(errorCode, errorMessage);
            }
        });
    }

    /**
     * 重试按钮的点击监听
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A retry always runs a full refresh with triggerPrev true.
            refreshPage(true);
        }
    };

    /**
     * 监听下拉刷新操作的回调
     */
    private ListViewController.RefreshListener refreshListener = new ListViewController.RefreshListener() {

        @Override
        public boolean isEnabled() {
            return false;
        }

        @Override
        public void onRefresh() {
            direction = LOAD_NEXT;

            if (pendingDirection == STATE_REFRESH) {
                loadPrevPage();
            } else {
                refreshPage(true);
            }
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFinish() {

        }
    };

    private in.srain.cube.views.ptr.loadmore.b_2 loadMoreHandler = new in.srain.cube.views.ptr.loadmore.b_2() {
        @Override
        public void a(in.srain.cube.views.ptr.loadmore.a_2 loadMoreContainer) {
            loadNextPage();
        }
    };

    private void setLoading(int type, boolean loading) {
        loadingFlags[type] = loading;
    }

    private boolean isLoading(int type) {
        return loadingFlags[type];
    }

    private void postStateCallback(ListViewController.StateCallback callback) {
        view.setCallback(callback);
    }

    /**
     * An empty list hands the view a callback that shows the empty state; the view runs it through
     * its controller, or at once when there is none. A non-empty list clears any pending callback,
     * shows content, and passes an emptiness flag and hasNext to view.a.
     */
    public <T> void refreshState() {
        if (isDataEmpty()) {
            postStateCallback(new ListViewController.StateCallback() {
                @Override
                public void run() {
                    view.showEmptyState();
                }
            });
        } else {
            postStateCallback(null);
            view.showContent();
            view.a(model.getData().size() == 0, model.hasNext());
        }
    }

    /**
     * An empty list gets the error state through the same callback route. Otherwise the content
     * stays: a refresh failure only clears the pending callback, and a next-page failure goes to
     * view.a.
     */
    private void handleError(final boolean isRefresh, final String errorCode, final String errorMessage) {
        if (isDataEmpty()) {
            postStateCallback(new ListViewController.StateCallback() {
                @Override
                public void run() {
                    view.showErrorState();
                }
            });
        } else {
            view.showContent();
            if (!isRefresh) {
                view.a(errorCode, errorMessage);
            } else {
                postStateCallback(null);
            }
        }
    }

    private boolean isDataEmpty() {
        // A null list counts as empty.
        AdapterList data = model.getData();
        return (data != null ? data.size() : 0) == 0;
    }

}
