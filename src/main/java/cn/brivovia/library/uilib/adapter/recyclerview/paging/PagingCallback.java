package cn.brivovia.library.uilib.adapter.recyclerview.paging;

import cn.brivovia.library.network.net.model.paging.PageListener;

/**
 * @param <T> data type on each page
 * @param <E> extra data type
 */
public interface PagingCallback<T, E> {

    void refreshData(PageListener<T, E> callback);

    /**
     * With next set, fetches the page after the last one loaded; results and failures go to the
     * callback.
     */
    void loadData(boolean next, PageListener<T, E> callback);

    boolean hasMore();
}
