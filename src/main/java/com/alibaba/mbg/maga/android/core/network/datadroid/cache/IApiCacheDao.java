/*
 * Database operations for cached replies: store with a duration and an optional group, read or
 * delete by key, and purge a group's expired entries.
 */
package com.alibaba.mbg.maga.android.core.network.datadroid.cache;

/**
 * The app's database store of cached replies.
 */
public interface IApiCacheDao {

    boolean setCache(String url, String data, long duration);

    int deleteCacheFromKey(String cacheKey);

    boolean setCache(String url, String data, long duration, int cacheGroup);

    CacheEntry getCacheEntry(String cacheKey);

    int deleteExpiredCache(int cacheGroup);
}
