package in.srain.cube.views.ptr.loadmore;

import android.view.View;

/**
 * The load-more part of a list view as presenters drive it (LoadMoreContainer under its short
 * name): footer, handlers, a = finished (empty, hasMore) or failed. The handler setters come in
 * the forms the views implement (h / c_2, LoadMoreHandler / b_2); LoadMoreContainerBase implements all.
 */
public interface a_2 {

    void setLoadMoreView(View view);

    void a(boolean emptyResult, boolean hasMore);

    void setupReachBottomRule();

    /** Failed with an error code and message. */
    default void a(int errorCode, String errorMessage) {
        a(String.valueOf(errorCode), errorMessage);
    }

    /** Failed with a title and message. */
    default void a(String title, String message) {
    }

    default void setShowLoadingForFirstPage(boolean showLoading) {
    }

    default void setAutoLoadMore(boolean autoLoadMore) {
    }

    default void setLoadMoreUIHandler(h handler) {
    }

    default void setLoadMoreUIHandler(c_2 handler) {
    }

    default void setLoadMoreHandler(LoadMoreHandler handler) {
    }

    default void setLoadMoreHandler(b_2 handler) {
    }
}
