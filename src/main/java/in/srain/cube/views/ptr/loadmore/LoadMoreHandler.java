package in.srain.cube.views.ptr.loadmore;

/**
 * Loads the next page when the container reached its end (onLoadMore, or a under its short
 * name).
 */
public interface LoadMoreHandler {

    default void onLoadMore(LoadMoreContainer container) {
        a();
    }

    default void a() {
    }
}
