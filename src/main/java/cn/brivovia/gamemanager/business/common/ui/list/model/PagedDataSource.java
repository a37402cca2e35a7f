/*
 * A paged list data source whose loads report through a ListDataCallback. hasMore tells whether
 * another page remains.
 */
package cn.brivovia.gamemanager.business.common.ui.list.model;

import cn.brivovia.library.network.ListDataCallback;

/**
 * 带分页的数据源
 */
public interface PagedDataSource<T, E> {

    void loadData(ListDataCallback<T, E> callback);

    void reload(boolean showLoading, ListDataCallback<T, E> callback);

    boolean hasMore();
}
