/*
 * A RecyclerView footer holder built on a FrameLayout. It shows exactly one child view for
 * loading, no-more or error, or it goes GONE. The factories create the child views, connect the
 * retry listener and add the footer to the adapter. The next page is requested through
 * OnRetryListener in three cases: the footer is attached while READY, auto-load finds it as the
 * last visible item, or the error view is tapped. Each path switches to LOADING first, so later
 * triggers wait until the caller reports the result with showReady, showNoMore or showFailed.
 */
package cn.brivovia.gamemanager.business.common.ui.list.loadmore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 列表更多项视图容器
 * 默认不显示
 */
public class LoadMoreView extends BaseViewHolder<Object> implements LoadMoreStatus {

    /**
     * STATE_READY and STATE_LOADING both display the loading view. They differ only in that READY
     * triggers a load, on attach or through auto-load.
     */
    public static final int STATE_HIDDEN = 0;

    public static final int STATE_LOADING = 1;

    public static final int STATE_READY = 2;

    public static final int STATE_NO_MORE = 3;

    public static final int STATE_ERROR = 4;

    private View loadingView;
    private View noMoreView;
    private View errorView;

    private OnRetryListener retryListener;

    private int state = STATE_HIDDEN;

    private StatusListener statusListener;

    /**
     * Set in notifyAttached and cleared in notifyDetached. autoLoadRunnable checks it because the
     * runnable runs later, after it is posted.
     */
    private boolean attached = false;

    private boolean autoLoad = false;

    /**
     * Acts only with a vertical LinearLayoutManager. For example, with 20 items plus the footer at
     * position 20, a load starts only if findLastVisibleItemPosition returns 20, that position's
     * holder is this one, the state is READY and a listener exists.
     */
    private Runnable autoLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (attached) {
                if (itemView.getParent() instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) itemView.getParent();
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                            && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation()
                            == LinearLayoutManager.VERTICAL) {
                        int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (LoadMoreView.this == recyclerView.findViewHolderForLayoutPosition(lastItemPosition) && state == STATE_READY && retryListener != null) {
                            // LoadMoreView已经attach & 状态为STATE_READY & 是最后一项 & OnRetryListener已注册 => 自动加载下一页
                            showLoading();
                            retryListener.onRetry();
                        }
                    }
                }
            }
        }
    };

    public LoadMoreView(View view) {
        super(view);
    }

    public static LoadMoreView createContainer(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Keeps the container at least 1 px tall even when none of its children is visible.
        frameLayout.setMinimumHeight(1);
        frameLayout.setLayoutParams(layoutParams);
        return new LoadMoreView(frameLayout);
    }

    /**
     * The error view must be set before setRetryListener, because the click handler is attached
     * only to an error view that already exists. In this variant the no-more state shows an empty
     * placeholder View instead of text.
     */
    public static LoadMoreView createWithRetry(HeaderFooterAdapter adapter, OnRetryListener retryListener) {
        LoadMoreView loadMoreView = LoadMoreView.createContainer(adapter.getContext());

        // Loading
        RecyclerLoadMoreAnimView animView = new RecyclerLoadMoreAnimView(adapter.getContext());
        animView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Failed
        RecyclerLoadMoreView failedTextView = new RecyclerLoadMoreView(adapter.getContext());
        failedTextView.setMoreText("网络加载失败，点击重试");

        // 无更多时显示空白占位
        View placeholderView = new View(adapter.getContext());

        // 赋值 loadingView、noMoreView、errorView
        loadMoreView.setLoadingView(animView);
        loadMoreView.setErrorView2(failedTextView);
        loadMoreView.setNoMoreView2(placeholderView);
        loadMoreView.setRetryListener(retryListener);
        loadMoreView.hide();

        // 添加至 adapter
        adapter.addFooter(loadMoreView);

        return loadMoreView;
    }

    /**
     * Same wiring as createWithRetry, except that the no-more state shows the text "没有更多内容".
     */
    public static LoadMoreView createWithNoMore(HeaderFooterAdapter adapter, OnRetryListener retryListener) {
        LoadMoreView loadMoreView = LoadMoreView.createContainer(adapter.getContext());

        // Loading
        RecyclerLoadMoreAnimView animView = new RecyclerLoadMoreAnimView(adapter.getContext());
        animView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Failed
        RecyclerLoadMoreView failedTextView = new RecyclerLoadMoreView(adapter.getContext());
        failedTextView.setMoreText("网络加载失败，点击重试");

        // 无更多
        RecyclerLoadMoreView noMoreTextView = new RecyclerLoadMoreView(adapter.getContext());
        noMoreTextView.setMoreText("没有更多内容");

        // 赋值 loadingView、noMoreView、errorView
        loadMoreView.setLoadingView(animView);
        loadMoreView.setErrorView2(failedTextView);
        loadMoreView.setNoMoreView2(noMoreTextView);
        loadMoreView.setRetryListener(retryListener);
        loadMoreView.hide();

        // 添加至 adapter
        adapter.addFooter(loadMoreView);
        return loadMoreView;
    }

    /**
     * The paging footer at the bottom of a list (loading / failed / no more content).
     */
    public static LoadMoreView attachLoadMoreView(HeaderFooterAdapter adapter, OnRetryListener retryListener) {
        return createWithNoMore(adapter, retryListener);
    }

    /**
     * A footer that shows the list's own loading / failed state while the list reloads.
     */
    public static LoadMoreView attachStateView(HeaderFooterAdapter adapter, OnRetryListener retryListener) {
        return createWithRetry(adapter, retryListener);
    }

    /**
     * (only for RecyclerView support) True 表示该 LoadMoreView位于可视区域内，自动加载下一页
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setAutoLoadMore(boolean autoLoad) {
        setAutoLoad(autoLoad);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        attached = true;
        // Scrolling the footer into view while it is READY starts the next page at once. The state
        // changes to LOADING first, so attaching again does not fire a second request.
        if (state == STATE_READY && retryListener != null) {
            showLoading();
            retryListener.onRetry();
        }
        if (statusListener != null) {
            // The listener receives the state after any switch to LOADING above.
            statusListener.onShow(state);
        }
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        attached = false;
        if (statusListener != null) {
            statusListener.onHide(state);
        }
    }

    private FrameLayout getContainer() {
        return (FrameLayout) getView();
    }

    /**
     * Hides every child and then shows only the one for the current state. Each child is added to
     * the container the first time it is needed. A state whose view was never set throws. Any
     * unknown state hides the whole container.
     */
    private void updateView() {
        if (state == STATE_HIDDEN) {
            getView().setVisibility(View.GONE);
            return;
        }

        FrameLayout container = getContainer();
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.GONE);
        }

        switch (state) {
            case STATE_LOADING:
            case STATE_READY:
                if (loadingView == null) {
                    throw new NullPointerException("You should invoking setLoadMoreView() first");
                }
                if (loadingView.getParent() == null) {
                    getContainer().addView(loadingView);
                }
                loadingView.setVisibility(View.VISIBLE);
                break;
            case STATE_NO_MORE:
                if (noMoreView == null) {
                    throw new NullPointerException("You should invoking setNoMoreView() first");
                }
                if (noMoreView.getParent() == null) {
                    getContainer().addView(noMoreView);
                }
                noMoreView.setVisibility(View.VISIBLE);
                break;
            case STATE_ERROR:
                if (errorView == null) {
                    throw new NullPointerException("You should invoking setErrorView() first");
                }
                if (errorView.getParent() == null) {
                    getContainer().addView(errorView);
                }
                errorView.setVisibility(View.VISIBLE);
                break;
            default:
                getView().setVisibility(View.GONE);
                break;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * 重置状态
     */
    @Override
    public void reset() {
        hide();
    }

    /**
     * Item处于可滚动准备状态
     */
    @Override
    public void showReady() {
        // Each show method returns early if the state is unchanged. This avoids a redundant view
        // update and, here, posting a second auto-load check.
        if (state == STATE_READY) {
            return;
        }

        state = STATE_READY;
        updateView();
        if (autoLoad) {
            // Posting the check defers it to a later main-thread message instead of running it
            // inside this call.
            itemView.postDelayed(autoLoadRunnable, 0L);
        }
    }

    @Override
    public void showFailed() {
        if (state == STATE_ERROR) {
            return;
        }

        state = STATE_ERROR;
        updateView();
    }

    @Override
    public void showLoading() {
        if (state == STATE_LOADING) {
            return;
        }

        state = STATE_LOADING;
        updateView();
    }

    @Override
    public void showNoMore() {
        if (state == STATE_NO_MORE) {
            return;
        }

        state = STATE_NO_MORE;
        updateView();
    }

    public void hide() {
        if (state == STATE_HIDDEN) {
            return;
        }

        state = STATE_HIDDEN;
        updateView();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setNoMoreView2(View noMoreView) {
        this.noMoreView = noMoreView;
    }

    public void setErrorView2(View errorView) {
        this.errorView = errorView;
    }

    public void setRetryListener(final OnRetryListener retryListener) {
        this.retryListener = retryListener;
        // Only an error view that is already set gets the tap handler. A view set afterwards
        // through setErrorView2 stays unclickable until this method is called again. A tap
        // switches to LOADING and then calls the parameter captured here.
        if (errorView != null) {
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (retryListener != null) {
                        showLoading();
                        retryListener.onRetry();
                    }
                }
            });
        }
    }

    /**
     * 获取加载更多元件(Loading)
     */
    public View getLoadingView() {
        return loadingView;
    }

    /**
     * 获取加载更多元件(No More)
     */
    public View getNoMoreView() {
        return noMoreView;
    }

    /**
     * 获取加载更多元件(Failed)
     */
    public View getErrorView() {
        return errorView;
    }

    /**
     * 设置Container背景Drawable
     */
    public void setContainerBackground(Drawable drawable) {
        if (itemView != null) {
            ViewCompat.setBackground(itemView, drawable);
        }
    }

    /**
     * 设置Container背景颜色
     */
    public void setDisplayMode(int backgroundColor) {
        if (itemView != null) {
            itemView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * onShow receives the state when the footer is attached to the list, and onHide receives it
     * when the footer is detached.
     */
    public interface StatusListener {

        void onShow(int state);

        void onHide(int state);
    }

}
