/*
 * Implements ListDataView by delegating to three optional parts: a refresh controller, an a_2
 * load-more container and a state switcher. Each call is skipped when its target is null. The
 * constructor builds the DefaultListDataPresenter bound to this wrapper, whose constructor
 * registers handlers through those delegates at once. A StateActionListener, once set, takes over
 * the empty and error states from the switcher.
 */
package cn.brivovia.library.uilib.adapter.template.listdata;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.uilib.adapter.ngstateview.NGStateView;
import cn.brivovia.library.uilib.adapter.template.ListViewController;
import cn.brivovia.library.uilib.adapter.template.subfragment.NGStateSwitcher;
import cn.brivovia.library.uilib.adapter.template.subfragment.StateSwitcher;

public class ListDataViewWrapper implements ListDataView {

    /**
     * Created once by the constructor and never replaced.
     */
    DefaultListDataPresenter presenter;

    public ListViewController controller;
    public in.srain.cube.views.ptr.loadmore.a_2 loadMoreDelegate;
    public StateSwitcher stateSwitcher;
    /**
     * When set, showErrorState and showEmptyState call it instead of the switcher.
     */
    private StateSwitcher.StateActionListener fallbackListener;

    @Override
    public Object getPresenter() {
        return getDataPresenter();
    }

    ListDataViewWrapper(ListViewController refreshDelegate,
                        in.srain.cube.views.ptr.loadmore.a_2 loadMoreDelegate,
                        StateSwitcher stateSwitcher) {
        this.controller = refreshDelegate;
        this.loadMoreDelegate = loadMoreDelegate;
        this.stateSwitcher = stateSwitcher;
        // Built last, because the presenter's constructor registers its refresh listener,
        // load-more handler and retry listener through this wrapper. With the delegates still
        // null, those calls would be skipped.
        this.presenter = new DefaultListDataPresenter<>(this);
    }

    public DefaultListDataPresenter getDataPresenter() {
        return presenter;
    }

    @Override
    public void setController(ListViewController controller) {
        // The presenter's refresh listener is not registered again on the new controller.
        this.controller = controller;
    }

    @Override
    public void setFragmentCallback(NGStateSwitcher switcher) {
        // The presenter's retry listener is not registered again on the new switcher.
        this.stateSwitcher = switcher;
    }

    @Override
    public void showLoading2() {
        if (controller != null) {
            controller.showLoading2();
        }
    }

    @Override
    public void setChecker(RefreshChecker checker) {
        if (controller != null) {
            controller.setChecker(checker);
        }
    }

    @Override
    public void setListener(RefreshListener listener) {
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    @Override
    public void setCallback(StateCallback callback) {
        if (controller != null) {
            controller.setCallback(callback);
        } else if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void hideLoading() {
        if (controller != null) {
            controller.hideLoading();
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoadingForFirstPage) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setShowLoadingForFirstPage(showLoadingForFirstPage);
        }
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setAutoLoadMore(autoLoadMore);
        }
    }

    @Override
    public void setLoadMoreView(View view) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadMoreView(view);
        }
    }

    @Override
    public void setLoadMoreUIHandler(in.srain.cube.views.ptr.loadmore.c_2 loadMoreUIHandler) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadMoreUIHandler(loadMoreUIHandler);
        }
    }

    @Override
    public void setLoadMoreHandler(in.srain.cube.views.ptr.loadmore.b_2 loadMoreHandler) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setLoadMoreHandler(loadMoreHandler);
        }
    }

    @Override
    public void a(boolean empty, boolean hasMore) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.a(empty, hasMore);
        }
    }

    @Override
    public void a(String title, String message) {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.a(title, message);
        }
    }

    @Override
    public void setupReachBottomRule() {
        if (loadMoreDelegate != null) {
            loadMoreDelegate.setupReachBottomRule();
        }
    }

    @Override
    public void showErrorWithAction(String title, String content, int imageRes, View.OnClickListener listener) {
        if (stateSwitcher != null) {
            stateSwitcher.showErrorWithAction(title, content, imageRes, listener);
        }
    }

    @Override
    public void showErrorWithDrawableAction(String title, String content, Drawable drawable, View.OnClickListener listener) {
        if (stateSwitcher != null) {
            stateSwitcher.showErrorWithDrawableAction(title, content, drawable, listener);
        }
    }

    @Override
    public void showErrorWithImage(String message, int imageResId) {
        if (stateSwitcher != null) {
            stateSwitcher.showErrorWithImage(message, imageResId);
        }
    }

    @Override
    public void showError(String content) {
        if (stateSwitcher != null) {
            stateSwitcher.showError(content);
        }
    }

    @Override
    public void showErrorState() {
        if (fallbackListener != null) {
            fallbackListener.onEmptyAction();
            return;
        }
        if (stateSwitcher != null) {
            stateSwitcher.showErrorState();
        }
    }

    @Override
    public void showContent() {
        if (stateSwitcher != null) {
            stateSwitcher.showContent();
        }
    }

    @Override
    public void showLoading() {
        if (stateSwitcher != null) {
            stateSwitcher.showLoading();
        }
    }

    @Override
    public void showEmptyWithImage(String message, int imageResId) {
        if (stateSwitcher != null) {
            stateSwitcher.showEmptyWithImage(message, imageResId);
        }
    }

    @Override
    public void showEmpty(String content) {
        if (stateSwitcher != null) {
            stateSwitcher.showEmpty(content);
        }
    }

    @Override
    public void showEmptyState() {
        if (fallbackListener != null) {
            fallbackListener.onRetry();
            return;
        }
        if (stateSwitcher != null) {
            stateSwitcher.showEmptyState();
        }
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        if (stateSwitcher != null) {
            stateSwitcher.setRetryListener(listener);
        }
    }

    @Override
    public void setStateActionListener(StateSwitcher.StateActionListener listener) {
        this.fallbackListener = listener;
    }

    @Override
    public void setChecker(StateSwitcher.StateActionListener listener) {
        setStateActionListener(listener);
    }

    @Override
    public void showEmptyAction(String reason, String actionReason, int imageId, View.OnClickListener listener) {
        showErrorWithAction(reason, actionReason, imageId, listener);
    }

    @Override
    public void showEmptyAction(String reason, String actionReason, Drawable image, View.OnClickListener listener) {
        showErrorWithDrawableAction(reason, actionReason, image, listener);
    }

    @Override
    public int getState() {
        // Reports 0 when no switcher is set.
        return stateSwitcher != null ? stateSwitcher.getState() : 0;
    }

    @Override
    public NGStateView getStateView() {
        return this.stateSwitcher.getStateView();
    }
}
