/*
 * Hands a cached first page to the refresh task's callback, marked "is_fetch_cache" in its extras.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Answers a first-page load from the cache (main thread); the extras say so ("is_fetch_cache").
 */
final class RefreshResultTask extends BaseTask {
    final RefreshTask owner;
    final PageCache.CacheResult result;

    RefreshResultTask(RefreshTask owner, String name, ThreadType threadType, PageCache.CacheResult result) {
        super(name, threadType);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // The page goes into the data source first, so its cursor points past the cached page
        // before the listener sees it and can ask for the next one.
        owner.outer.getDataSource().setList(result.list);
        Bundle extra = new Bundle();
        extra.putBoolean("is_fetch_cache", true);
        owner.callback.onLoaded(result.list, extra);
    }
}
