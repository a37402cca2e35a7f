package cn.brivovia.library.network.net.model.paging;

/**
 * Loads a list page by page: the first page (again, on refresh) and then each next page; every
 * page goes to the listener with its extras.
 */
public interface PageLoader<T, E> {
    void loadNextPage(PageListener<T, E> listener);

    void loadFirstPage(PageListener<T, E> listener, boolean refreshAll);
}
