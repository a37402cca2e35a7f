package cn.brivovia.library.network.net.model.paging;

/**
 * A list loaded page by page by cursor: the first page (from the cache unless refreshed) and
 * then the page after the cursor its {@link DataSource} holds.
 */
public interface CursorLoader<T, E> {

    DataSource getDataSource();

    void load(PageListener<T, E> listener, boolean refresh);

    void nextPage(PageListener<T, E> listener);

    String getKey();
}
