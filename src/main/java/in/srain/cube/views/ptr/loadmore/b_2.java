package in.srain.cube.views.ptr.loadmore;

/**
 * LoadMoreHandler whose load call gets the container as a_2.
 */
public interface b_2 extends LoadMoreHandler {

    void a(a_2 container);

    @Override
    default void onLoadMore(LoadMoreContainer container) {
        a(container instanceof a_2 ? (a_2) container : null);
    }
}
