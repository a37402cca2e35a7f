package com.alibaba.mbg.maga.android.core.network.datadroid.cache;

import java.util.HashMap;

/**
 * Two-level cache of replies: a memory map per cache level, backed by the app's database store
 * when one is given.
 */
public class DroidCacheManager {

    public final HashMap<String, HashMap<String, CacheEntry>> memoryCaches = new HashMap<>();
    public final IApiCacheDao dbCache;

    public DroidCacheManager(IApiCacheDao dbCache) {
        this.dbCache = dbCache;
    }

    /**
     * The memory entry of the key at that level, or null.
     */
    public synchronized CacheEntry get(String key, int level) {
        HashMap<String, CacheEntry> map = memoryCaches.get(String.valueOf(level));
        return map != null ? map.get(key) : null;
    }

    public synchronized void put(String key, String value, long expireTime, int level) {
        String group = String.valueOf(level);
        HashMap<String, CacheEntry> map = memoryCaches.get(group);
        if (map == null) {
            map = new HashMap<>();
            memoryCaches.put(group, map);
        }
        map.put(key, new CacheEntry(key, value, expireTime));
    }

    public synchronized void clearMemory() {
        memoryCaches.clear();
    }
}
