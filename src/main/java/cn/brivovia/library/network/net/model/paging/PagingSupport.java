/*
 * Base for paged data sources that owns a PagingHelper, built with or without PagingParams and
 * recreated without params by getHelper whenever it is null.
 */
package cn.brivovia.library.network.net.model.paging;

/**
 * 分页数据的参数构造与模块控制
 *
 */
public abstract class PagingSupport<T, E> implements PageDataSource<T, E> {
    private PagingHelper helper;

    public PagingSupport() {
        helper = new PagingHelper();
    }

    public PagingSupport(PagingParams params) {
        helper = new PagingHelper(params);
    }

    public final PagingHelper getHelper() {
        if (helper == null) {
            helper = new PagingHelper();
        }

        return helper;
    }
}
