/*
 * Re-fetches a CachedRequest from the network in the background: run() calls requestNetwork(true),
 * so a successful response is written back to the cache, and a DataAccessException is logged
 * instead of thrown.
 */
package cn.brivovia.library.network.net.cache;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * <p>重新请求网络，并缓存</p>
 */
final class CacheRefreshTask extends BaseTask {
    final CachedRequest cachedRequest;

    CacheRefreshTask(CachedRequest cachedRequest, ThreadType type) {
        super(type);
        this.cachedRequest = cachedRequest;
    }

    @Override
    public final void run() {
        try {
            cachedRequest.requestNetwork(true);
        } catch (DataAccessException e) {
            StatLogger.error(e);
        }
    }
}
