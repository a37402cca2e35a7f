/*
 * Serves responses from a cache for strategy types 1 and 2 and refreshes that cache after a
 * successful network call. All other strategy types pass straight down the chain. A cached entry
 * is used only when it is FRESH, no older than its maxAge in seconds and tagged with the same
 * version string. Otherwise the entry is re-marked or dropped and the request proceeds, and a
 * successful result is stored as a new FRESH entry.
 */
package cn.brivovia.library.network.impl.interceptor;

import android.text.TextUtils;

import anetwork.network.cache.RpcCache;

import cn.brivovia.library.network.Interceptor;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.network.impl.cache.NGAVFSApiCache;

import java.util.Date;

/**
 * 数据缓存拦截器
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public NGResponse intercept(Chain chain) {
        NGRequest request = chain.request();
        // 仅策略类型1、2使用缓存
        if (request.getStrategyType() != 1
                && request.getStrategyType() != 2) {
            return chain.proceed(request);
        }
        // The hadResponseCache flag is set on a hit below, so a request already answered from
        // cache skips the lookup and goes to the network.
        if (!request.isHadResponseCache()) {
            RpcCache cache = NGAVFSApiCache.getInstance().get(request.getCacheKey(), request.getApiName());
            if (cache != null && cache.cacheStatus == RpcCache.CacheStatus.FRESH) { //cache not null
                long curTime = System.currentTimeMillis();
                // Age is in whole seconds, truncated. With maxAge 300, an entry created 300,999 ms
                // ago gives 300 and is still valid, while 301,000 ms gives 301 and times out.
                long cacheTimeGap = (curTime - cache.cacheCreateTime) / 1000;
                if (cacheTimeGap <= cache.maxAge) {
                    //判断本地缓存数据的版本是否一致
                    if (TextUtils.equals("7.1.11.0", cache.version)) {
                        //命中缓存
                        NGAVFSApiCache.getInstance().put(request.getCacheKey(), request.getApiName(), cache);
                        //构建响应
                        NGResponse response = NGResponse.parse(200, cache.body);
                        //标记已提供响应
                        request.setHadResponseCache(true);
                        response.setCache(true);
                        return response;
                    }
                    else {
                        // A fresh entry with a different version string is kept but marked
                        // NEED_UPDATE, written back below, and the request falls through to the
                        // network.
                        cache.cacheStatus = RpcCache.CacheStatus.NEED_UPDATE;
                    }
                } else {
                    cache.cacheStatus = RpcCache.CacheStatus.TIMEOUT;
                }
                //标记缓存过期
                NGAVFSApiCache.getInstance().put(request.getCacheKey(), request.getApiName(), cache);
            } else if (cache != null) {
                // A non-FRESH entry is removed, keyed by API name only, before proceeding.
                NGAVFSApiCache.getInstance().remove(request.getApiName());
            }
        }
        NGResponse response = chain.proceed(request);
        // update cache response if success
        if (response.isSuccess() && (request.getStrategyType() == 1
                || request.getStrategyType() == 2)) {
            RpcCache cache = new RpcCache();
            // The body holds the original JSON text as bytes in the platform default charset,
            // which NGResponse.parse receives on a later hit.
            cache.body = response.getOriginJson().toString().getBytes();
            // 计算缓存有效期
            cache.cacheCreateTime = System.currentTimeMillis();
            cache.cacheStatus = RpcCache.CacheStatus.FRESH;
            // maxAge comes from the request's strategy and is compared as seconds in the freshness
            // check above.
            cache.maxAge = request.getStrategy().getCacheTime();
            cache.lastModified = new Date().toString();
            // 记录缓存版本号
            cache.version = "7.1.11.0";
            NGAVFSApiCache.getInstance().put(request.getCacheKey(), request.getApiName(), cache);
        }
        return response;
    }
}
