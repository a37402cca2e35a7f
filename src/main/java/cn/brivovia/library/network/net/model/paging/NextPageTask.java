/*
 * Fetches the next page for a CursorDataLoader on a background thread, preferring a PageCache hit
 * over a network request.
 */
package cn.brivovia.library.network.net.model.paging;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadPriority;
import cn.brivovia.library.task.async.ThreadType;

final class NextPageTask extends BaseTask {
    final CursorDataLoader outer;
    final PagingParams params;
    final PageListener callback;

    NextPageTask(CursorDataLoader outer, ThreadType t, ThreadPriority p, PagingParams params, PageListener callback) {
        super(t, p);

        this.outer = outer;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // createCache builds a new PageCache on each call, or returns null when no cache class is
        // set or the cache cannot be built.
        PageCache holder = params.createCache();

        if (holder != null) {
            PageCache.CacheResult result = holder.query(params, params.resultClass);

            // Any non-null cached result is used without checking its valid flag, unlike
            // RefreshTask. The list is stored and delivered on the UI thread with no network call.
            if (result != null) {
                outer.getDataSource().setList(result.list);
                TaskExecutor.executeOnUi(new NextPageResultTask(this, "RequestCursorDataLoader[nextPage#run]", ThreadType.UI, result));

                return;
            }

            new GenericRequest(params).requestWithBundleCallback(new NextPageCallback(outer, holder, params, callback));
        } else {
            // Without a cache, FirstPageCallback handles the reply, so the listener gets the full
            // response bundle and nothing is cached.
            new GenericRequest(params).requestWithBundleCallback(new FirstPageCallback(outer, callback));
        }
    }
}
