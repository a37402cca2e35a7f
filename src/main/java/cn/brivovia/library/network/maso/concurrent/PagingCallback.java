/*
 * Adapts a ResultCallback of paged results to a simpler callback that receives only the list
 * items; the pagination that comes with each page is dropped before onData is called.
 */
package cn.brivovia.library.network.maso.concurrent;

import cn.brivovia.library.util.ResultCallback;

import com.alibaba.mbg.maga.android.core.base.model.NGPagination;

import java.util.List;

/**
 * 分页接口的抽象细化
 *
 * @param <T> 翻页接口 返回的列表数据
 */
public abstract class PagingCallback<T> implements ResultCallback<PagingCallback.PageResult<T>> {

    @Override
    public final void onSuccess(PageResult<T> data) {
        onData(data.items);
    }

    /**
     * 加载数据
     *
     * @param data 数据项
     */
    public abstract void onData(List<T> data);

    /**
     * Immutable pair of one page's items and the NGPagination that describes that page.
     */
    public static final class PageResult<T> {
        public final NGPagination pagination;
        public final List<T> items;

        public PageResult(List<T> items, NGPagination pagination) {
            this.pagination = pagination;
            this.items = items;
        }
    }
}
