/*
 * Runs a single-object PagingRequest built once from the given params. Every load reuses that
 * request and delivers the parsed object through a LoaderBundleCallback to the caller's
 * ResultCallback.
 */
package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.util.ResultCallback;
import cn.brivovia.library.util.base.Preconditions;

/**
 * 分页加载类
 *
 */
public final class PagingLoader<T> {
    PagingParams params;
    PagingRequest request;

    public PagingLoader(PagingParams params) {
        Preconditions.checkNotNull(params);

        this.params = params;

        this.request = new PagingRequest(this.params);
    }

    public final void load(ResultCallback<T> callback) {
        Preconditions.checkNotNull(callback);
        request.requestWithBundleCallback(new LoaderBundleCallback(this, callback));
    }
}
