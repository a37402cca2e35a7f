/*
 * Keeps the paging state of a list with a load-more footer and decides when to ask LoadMoreHandler
 * for the next page. A subclass hooks its list's scroll events to onScrolled, and each scroll that
 * ends at the bottom (isAtBottom) runs onReachBottom. That either starts a load through
 * tryToPerformLoadMore, or, when auto-loading is off, tells the UI handler to wait for a tap. The
 * caller ends each load with loadMoreFinish or loadMoreError, which clear the loading flag and
 * update the footer through the LoadMoreUIHandler.
 */
package in.srain.cube.views.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Base of the load-more containers: holds the footer, the handlers and the paging state, and
 * asks for the next page once the list shows its last item (and at once when the list is not
 * scrollable, e.g. a short first page). Subclasses attach the footer to their list.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer, a_2 {

    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler loadMoreHandler;
    private AbsListView.OnScrollListener onScrollListener;
    private View footerView;
    /**
     * True from the request until loadMoreFinish or loadMoreError, so repeated scroll events at
     * the bottom ask for only one page.
     */
    private boolean loading;
    /**
     * Starts true so the first time the list reaches its end a page is asked for.
     */
    private boolean hasMore = true;
    private boolean autoLoadMore = true;
    /**
     * Set by loadMoreError; while set, reaching the bottom does nothing until a finish or a tap on
     * the default footer clears it.
     */
    private boolean loadError;
    /**
     * The emptyResult of the last finish; while true, the loading footer is only shown if
     * showLoadingForFirstPage is set.
     */
    private boolean listEmpty;
    private boolean showLoadingForFirstPage;

    public LoadMoreContainerBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are inflated only by now, so the subclass can find its list and hook the scroll
        // listener.
        onListReady();
    }

    /** Called once the list child is there: the subclass hooks its scroll events. */
    protected abstract void onListReady();

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);

    /** Whether the list shows its last item (or cannot scroll at all). */
    protected abstract boolean isAtBottom();

    /** Subclasses call this from their list's scroll events. */
    protected void onScrolled(AbsListView view, int first, int visible, int total) {
        // Subclasses without an AbsListView pass null, and then the outside scroll listener is not
        // called.
        if (onScrollListener != null && view != null) {
            onScrollListener.onScroll(view, first, visible, total);
        }
        if (isAtBottom()) {
            onReachBottom();
        }
    }

    protected void onScrollStateChanged(AbsListView view, int state) {
        if (onScrollListener != null && view != null) {
            onScrollListener.onScrollStateChanged(view, state);
        }
    }

    private void onReachBottom() {
        if (loadError) {
            return;
        }
        if (autoLoadMore) {
            tryToPerformLoadMore();
        } else if (hasMore && uiHandler != null) {
            uiHandler.onWaitToLoadMore(this);
        }
    }

    private void tryToPerformLoadMore() {
        if (loading || !hasMore) {
            return;
        }
        // Set before the handler runs, so a finish called synchronously from onLoadMore clears it
        // again.
        loading = true;
        if (uiHandler != null && (!listEmpty || showLoadingForFirstPage)) {
            uiHandler.onLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        showLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    public void useDefaultFooter() {
        LoadMoreCustomFooterView footer = new LoadMoreCustomFooterView(getContext());
        // The click clears a past error and asks for the next page; tryToPerformLoadMore still
        // does nothing while loading or when there is no more.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // retry after an error, or load on when not loading automatically
                loadError = false;
                tryToPerformLoadMore();
            }
        });
        setLoadMoreView(footer);
        setLoadMoreUIHandler(footer);
    }

    @Override
    public void setLoadMoreView(View view) {
        // A different earlier footer is taken off the list first, so only the latest footer stays
        // attached.
        if (footerView != null && footerView != view) {
            removeFooterView(footerView);
        }
        footerView = view;
        if (view != null) {
            addFooterView(view);
        }
    }

    public View getLoadMoreView() {
        return footerView;
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loadError = false;
        listEmpty = emptyResult;
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        if (uiHandler != null) {
            uiHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    @Override
    public void setupReachBottomRule() {
        // Posted so the check runs after the list has laid out its new content; checked at once, a
        // list not yet laid out would not count as at the bottom.
        post(new Runnable() {
            @Override
            public void run() {
                if (isAtBottom()) {
                    onReachBottom();
                }
            }
        });
    }

    // the a_2 forms of the same calls
    @Override
    public void setLoadMoreUIHandler(h handler) {
        setLoadMoreUIHandler((LoadMoreUIHandler) handler);
    }

    @Override
    public void setLoadMoreUIHandler(c_2 handler) {
        setLoadMoreUIHandler((LoadMoreUIHandler) handler);
    }

    @Override
    public void setLoadMoreHandler(b_2 handler) {
        setLoadMoreHandler((LoadMoreHandler) handler);
    }

    @Override
    public void a(String title, String message) {
        // The title is dropped and -1 stands for the error code.
        loadMoreError(-1, message);
    }

    @Override
    public void a(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore);
    }

    @Override
    public void a(int errorCode, String errorMessage) {
        loadMoreError(errorCode, errorMessage);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
