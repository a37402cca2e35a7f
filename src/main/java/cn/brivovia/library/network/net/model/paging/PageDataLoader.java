/*
 * Abstract base for paged loaders that owns a PageIndexPaging, optionally bound to a TaskParams;
 * the IPagingCallBack methods are left to subclasses, and getPageIndexPaging recreates an unbound
 * paging if the field is null.
 */
package cn.brivovia.library.network.net.model.paging;

import android.support.annotation.NonNull;

/**
 * ListData的统一接口 加载任务
 *
 * @param <T>
 */
public abstract class PageDataLoader<T, E> implements IPagingCallBack<T, E> {

    /**
     * 分页器
     */
    private PageIndexPaging mPage;

    public PageDataLoader() {
        super();
        mPage = new PageIndexPaging();
    }

    public PageDataLoader(@NonNull TaskParams taskParams) {
        super();
        mPage = new PageIndexPaging(taskParams);
    }

    public PageIndexPaging getPageIndexPaging() {
        if (mPage == null) {
            mPage = new PageIndexPaging();
        }
        return mPage;
    }
}
