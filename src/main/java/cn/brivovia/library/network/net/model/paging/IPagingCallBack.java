/*
 * Callback contract for paged lists: implementers load the previous or next page, or refresh, and
 * report results through a ListDataCallback.
 */
package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.network.ListDataCallback;

/**
 * 总体设计：有两种交互模式，一种是请求固定页码数据，一种是通过请求下一页前一页数据
 */
public interface IPagingCallBack<T, E> {

    void prePage(ListDataCallback<T, E> callback);

    void nextPage(ListDataCallback<T, E> callback);

    void refresh(ListDataCallback<T, E> callback, boolean forceRefresh);

}
