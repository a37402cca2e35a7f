/*
 * Performs the background first-page load for CursorDataLoader.load, choosing between a cached
 * result and a network request.
 */
package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

final class RefreshTask extends BaseTask {
    final CursorDataLoader outer;
    final PagingParams params;
    final boolean refresh;
    final PageListener callback;

    RefreshTask(CursorDataLoader outer, ThreadType t, ThreadPriority p, PagingParams params, boolean refresh, PageListener callback) {
        super(t, p);

        this.outer = outer;
        this.params = params;
        this.refresh = refresh;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PageCache holder = params.createCache();

        if (holder != null) {
            PageCache.CacheResult cacheResult = holder.query(params, params.resultClass);

            // The cache answers only when refresh is false and the result exists and is marked
            // valid. For example, load(listener, true) always goes to the network, and an invalid
            // cached result is fetched again.
            if (!refresh && cacheResult != null && cacheResult.valid) {
                TaskExecutor.executeOnUi(new RefreshResultTask(this, "RequestCursorDataLoader[refresh#call]", ThreadType.UI, cacheResult));
                return;
            }

            new GenericRequest(params).requestWithBundleCallback(new RefreshCallback(outer, holder, params, callback));
        } else {
            // With no cache class, createCache gave null, so FirstPageCallback delivers the
            // network result and nothing is cached.
            new GenericRequest(params).requestWithBundleCallback(new FirstPageCallback(outer, callback));
        }
    }
}
