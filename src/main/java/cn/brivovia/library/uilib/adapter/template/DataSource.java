/*
 * Model for a paged list: it holds an observable data list, refresh and loadMore report results
 * through PageListener, and hasMore gates further loads.
 */
package cn.brivovia.library.uilib.adapter.template;

import cn.brivovia.library.network.net.model.paging.PageListener;

import com.norrirel.adapter.observable.ObservableArrayList;

public interface DataSource<T> {

    ObservableArrayList<T> getData();

    void refresh(PageListener callback);

    boolean hasMore();

    void loadMore(PageListener callback);

}
