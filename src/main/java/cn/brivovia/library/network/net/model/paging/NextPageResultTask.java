/*
 * Hands a cached next page to the next-page task's callback as a BaseTask of the given name and
 * thread type, with extras marked "is_fetch_cache" so the listener can tell it from a network
 * page.
 */
package cn.brivovia.library.network.net.model.paging;

import android.os.Bundle;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

/**
 * Answers a next-page load from the cache (main thread); the extras say so ("is_fetch_cache").
 */
final class NextPageResultTask extends BaseTask {
    final NextPageTask owner;
    final PageCache.CacheResult result;

    NextPageResultTask(NextPageTask owner, String name, ThreadType threadType, PageCache.CacheResult result) {
        super(name, threadType);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        Bundle extra = new Bundle();
        extra.putBoolean("is_fetch_cache", true);
        owner.callback.onLoaded(result.list, extra);
    }
}
