package in.srain.cube.views.ptr.loadmore;

import android.view.View;
import android.widget.AbsListView;

/**
 * A list that asks its LoadMoreHandler for the next page when scrolled to its end, with a footer
 * view (a LoadMoreUIHandler) showing loading, done, empty or error. The short names a and b are
 * the same calls.
 */
public interface LoadMoreContainer {

    void setShowLoadingForFirstPage(boolean showLoading);

    void setAutoLoadMore(boolean autoLoadMore);

    void setOnScrollListener(AbsListView.OnScrollListener listener);

    void useDefaultFooter();

    default void b() {
        useDefaultFooter();
    }

    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** The page arrived: empty when there was nothing, hasMore when another page follows. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    default void a(boolean emptyResult, boolean hasMore) {
        loadMoreFinish(emptyResult, hasMore);
    }

    void loadMoreError(int errorCode, String errorMessage);

    default void a(int errorCode, String errorMessage) {
        loadMoreError(errorCode, errorMessage);
    }

    /** Checks now whether the list is at its end (for example after its content changed). */
    void setupReachBottomRule();
}
