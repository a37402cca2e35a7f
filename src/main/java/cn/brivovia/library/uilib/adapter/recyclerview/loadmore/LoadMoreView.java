/*
 * Footer view holder for a RecyclerAdapter list that shows one of several load-more states:
 * hidden, loading, pending retry, no more data, or error. The factory methods build a FrameLayout
 * container, give it loading, error and no-more children, attach the retry listener to the error
 * child and register the holder as an adapter footer. Each show method records the new state and
 * calls updateViews, which hides every child and then lazily adds and shows the one the state
 * needs. A pending footer starts a retry when onRecycle runs, and a click on the error view
 * retries through ErrorClickListener.
 */
package cn.brivovia.library.uilib.adapter.recyclerview.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.brivovia.library.list.adapter.wrapper.ViewHolderItemWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.RecyclerLoadMoreView;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class LoadMoreView extends ItemViewHolder<Object> {

    /**
     * These values only need to be distinct; updateViews and onRecycle compare state against them.
     */
    private static final int STATE_HIDE = 0x0;
    private static final int STATE_LOADING = 0x1;
    private static final int STATE_RETRY_PENDING = 0x2;
    private static final int STATE_NO_MORE = 0x3;
    private static final int STATE_ERROR = 0x4;

    /**
     * A new holder starts hidden, so its first hide() call returns without touching the views.
     */
    private int state = STATE_HIDE;
    public View loadingView; // and pending view
    public View errorView;
    public View noMoreView;
    /**
     * The footer's own view (the container of the state views).
     */
    public final View footerView;

    private OnRetryListener retryListener;
    /**
     * Set true in onRecycle and false in onDetach2.
     */
    private boolean resumed = false;

    public LoadMoreView(View itemView) {
        super(itemView);
        this.footerView = itemView;
    }

    /**
     * Wraps a new FrameLayout as the holder's item view, full width and wrap-content height with
     * centered gravity; updateViews adds the state views to it later.
     */
    private static LoadMoreView createContainer(Context context) {
        FrameLayout container = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.setLayoutParams(layoutParams);
        return new LoadMoreView(container);
    }

    /**
     * Builds a footer whose no-more state is a plain empty View, registers it directly with
     * adapter.addFooter and returns it.
     */
    public static LoadMoreView createDefault(RecyclerAdapter adapter, OnRetryListener retryListener) {

        LoadMoreView ret = createContainer(adapter.context);
        ret.resetBackground(Color.WHITE);

        // init loading and error view
        RecyclerLoadMoreView loadingView = new RecyclerLoadMoreView(adapter.context);
        loadingView.setMoreText(R.string.drop_down_list_footer_loading_text);
        RecyclerLoadMoreView errorView = new RecyclerLoadMoreView(adapter.context);
        errorView.setMoreText(R.string.network_load_err_click);
        View noMoreView = new View(adapter.context);

        ret.loadingView = loadingView;
        ret.errorView = errorView;
        ret.noMoreView = noMoreView;
        // This call must follow the errorView assignment, because setRetryListener attaches the
        // click handler only when errorView is non-null.
        ret.setRetryListener(retryListener);
        // The state is already STATE_HIDE on a new holder, so this call returns at once and
        // updateViews first runs when another state is set.
        ret.hide();
        adapter.addFooter(ret);
        return ret;
    }

    /**
     * Same as createDefault, except that the no-more state shows a RecyclerLoadMoreView with the
     * no-more text.
     */
    public static LoadMoreView createWithNoMore(RecyclerAdapter adapter, OnRetryListener retryListener) {

        LoadMoreView ret = createContainer(adapter.context);
        ret.resetBackground(Color.WHITE);

        // init loading and error view
        RecyclerLoadMoreView loadingView = new RecyclerLoadMoreView(adapter.context);
        loadingView.setMoreText(R.string.drop_down_list_footer_loading_text);
        RecyclerLoadMoreView errorView = new RecyclerLoadMoreView(adapter.context);
        errorView.setMoreText(R.string.network_load_err_click);
        RecyclerLoadMoreView noMoreView = new RecyclerLoadMoreView(adapter.context);
        noMoreView.setMoreText(R.string.drop_down_list_footer_no_more_text);

        ret.loadingView = loadingView;
        ret.errorView = errorView;
        ret.noMoreView = noMoreView;
        ret.setRetryListener(retryListener);
        ret.hide();
        adapter.addFooter(ret);
        return ret;
    }

    /**
     * Same views as createWithNoMore, but the footer goes into the adapter inside a
     * ViewHolderItemWrapper rather than directly.
     */
    public static LoadMoreView createWrapped(RecyclerAdapter adapter, OnRetryListener retryListener) {

        LoadMoreView ret = createContainer(adapter.context);
        ret.resetBackground(Color.WHITE);

        // init loading and error view
        RecyclerLoadMoreView loadingView = new RecyclerLoadMoreView(adapter.context);
        loadingView.setMoreText(R.string.drop_down_list_footer_loading_text);
        RecyclerLoadMoreView errorView = new RecyclerLoadMoreView(adapter.context);
        errorView.setMoreText(R.string.network_load_err_click);
        RecyclerLoadMoreView noMoreView = new RecyclerLoadMoreView(adapter.context);
        noMoreView.setMoreText(R.string.drop_down_list_footer_no_more_text);

        ret.loadingView = loadingView;
        ret.errorView = errorView;
        ret.noMoreView = noMoreView;
        ret.setRetryListener(retryListener);
        ret.hide();

        // add to the adapter inside a wrapper item
        adapter.addFooter(new ViewHolderItemWrapper(ret));
        return ret;
    }

    /**
     * When the adapter calls onRecycle on a footer in the pending state, the footer switches to
     * loading and asks the listener for the next load; with no listener it stays pending.
     */
    @Override
    public final void onRecycle() {
        super.onRecycle();

        // handle retry
        resumed = true;
        if (state == STATE_RETRY_PENDING) {
            if (retryListener != null) {
                // Switching to loading first takes the state out of STATE_RETRY_PENDING, so a
                // later onRecycle does not retry again, and any state that onRetry sets is not
                // overwritten afterwards.
                showLoading();
                retryListener.onRetry();
            }
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        resumed = false;
    }

    /**
     * Requires itemView to be the FrameLayout built by createContainer; updateViews relies on this
     * for every visible state.
     */
    private FrameLayout getContainer() {
        return (FrameLayout) itemView;
    }

    /**
     * Applies state to the views. Hidden makes the whole item GONE. Any other state makes the
     * container visible, sets every child GONE, adds the needed child if it has no parent yet, and
     * makes that child VISIBLE. Example: going from error to no-more hides errorView, adds
     * noMoreView on first use and shows it.
     */
    private void updateViews() {
        if (state == STATE_HIDE) {
            itemView.setVisibility(View.GONE);
        }
        else {
            final FrameLayout container = getContainer();
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // hide all
            final int childCount = container.getChildCount();
            // Hiding every child first leaves only the current state's view visible, whatever was
            // shown before.
            for (int i = 0; i < childCount; i++) {
                container.getChildAt(i).setVisibility(View.GONE);
            }

            switch (state) {
                case STATE_LOADING:
                case STATE_RETRY_PENDING:
                    if (loadingView == null) {
                        throw new NullPointerException("You should invoking setLoadMoreView() first");
                    }

                    // Adding only when getParent() is null stops the same view from being added to
                    // the container twice, which ViewGroup.addView rejects.
                    if (loadingView.getParent() == null) {
                        // #lazy add
                        getContainer().addView(loadingView);
                    }
                    loadingView.setVisibility(View.VISIBLE);
                    break;

                case STATE_NO_MORE:
                    if (noMoreView == null) {
                        throw new NullPointerException("You should invoking setNoMoreView() first");
                    }
                    if (noMoreView.getParent() == null) {
                        // #lazy add
                        getContainer().addView(noMoreView);
                    }
                    noMoreView.setVisibility(View.VISIBLE);
                    break;

                case STATE_ERROR:
                    if (errorView == null) {
                        throw new NullPointerException("You should invoking setErrorView() first");
                    }

                    if (errorView.getParent() == null) {
                        // #lazy add
                        getContainer().addView(errorView);
                    }
                    errorView.setVisibility(View.VISIBLE);
                    break;

                // Any other state value hides the whole footer.
                default:
                    // reset
                    itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Each show method returns early when the state is unchanged, so repeated calls do not rerun
     * updateViews.
     */
    public final void showPending() {
        if (state == STATE_RETRY_PENDING) {
            return;
        }

        state = STATE_RETRY_PENDING;
        updateViews();
    }

    public final void showError() {
        if (state == STATE_ERROR) {
            return;
        }

        state = STATE_ERROR;
        updateViews();
    }

    public final void showLoading() {
        if (state == STATE_LOADING) {
            return;
        }

        state = STATE_LOADING;
        updateViews();
    }

    public final void showNoMore() {
        if (state == STATE_NO_MORE) {
            return;
        }

        state = STATE_NO_MORE;
        updateViews();
    }

    public final void hide() {
        if (state == STATE_HIDE) {
            return;
        }

        state = STATE_HIDE;
        updateViews();
    }

    /**
     * Keeps the listener for onRecycle and, when errorView exists, makes clicks on it retry; a
     * null listener still installs a click handler, which then does nothing.
     */
    private void setRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
        if (errorView != null) {
            errorView.setOnClickListener(new ErrorClickListener(this, listener));
        }
    }

    private void resetBackground(int color) {
        if (itemView != null) {
            // note set to white actually
            itemView.setBackgroundColor(-1);
        }
    }



    // The same footer and states under the names other screens use.

    /** See createDefault. */
    public static LoadMoreView create(RecyclerAdapter adapter, OnRetryListener retryListener) {
        return createDefault(adapter, retryListener);
    }

    /** A page loaded and more may follow: the footer waits to load the next page. */
    public final void showHasMore() {
        showPending();
    }

    /**
     * This method and the next three also map to showPending, so the footer waits for onRecycle to
     * start the next load.
     */
    public final void showHasMoreStatus() {
        showPending();
    }

    public final void onLoadMoreComplete() {
        showPending();
    }

    public final void loadComplete() {
        showPending();
    }

    public final void loadMoreComplete() {
        showPending();
    }

    /**
     * showLoadMore and show both switch to the loading state.
     */
    public final void showLoadMore() {
        showLoading();
    }

    public final void show() {
        showLoading();
    }

    /**
     * These four names switch to the error state, where a click on errorView retries.
     */
    public final void showLoadError() {
        showError();
    }

    public final void showLoadMoreError() {
        showError();
    }

    public final void showLoadMoreErrorStatus() {
        showError();
    }

    public final void loadMoreFail() {
        showError();
    }

    /**
     * These three names show the no-more view, whose look depends on which factory built the
     * footer.
     */
    public final void showNoMoreData() {
        showNoMore();
    }

    public final void showNoMoreStatus() {
        showNoMore();
    }

    public final void loadMoreEnd() {
        showNoMore();
    }

    /**
     * Hides the whole footer item and resets the state to hidden.
     */
    public final void resetLoadMore() {
        hide();
    }
}
