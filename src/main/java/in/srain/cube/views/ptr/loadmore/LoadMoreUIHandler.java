package in.srain.cube.views.ptr.loadmore;

/**
 * The footer of a LoadMoreContainer: what it shows while loading, after a page, while waiting
 * for the user to scroll on, and after an error.
 */
public interface LoadMoreUIHandler {

    default void onLoading(LoadMoreContainer container) {
    }

    default void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
    }

    default void onWaitToLoadMore(LoadMoreContainer container) {
    }

    default void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
    }
}
