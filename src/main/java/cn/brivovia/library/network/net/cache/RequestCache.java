package cn.brivovia.library.network.net.cache;

import android.util.LruCache;

import cn.brivovia.library.storage.cache.CacheEntry2;
import cn.brivovia.library.storage.cache.CacheStore;
import cn.brivovia.library.storage.db.DbManager;

/**
 * The cache of request answers: a memory LRU of recent answers and the disk cache table
 * ({@link CacheStore}) for requests that keep their data. Expiry times are in seconds since the
 * epoch.
 */
public final class RequestCache {
    private final LruCache<String, CacheEntry2> memory;
    public final CacheStore storage;
    public String keyPrefix = "";

    public RequestCache(int maxEntries) {
        this.memory = new LruCache<String, CacheEntry2>(maxEntries);
        this.storage = DbManager.get(CacheStore.class);
    }

    public String buildKey(String key) {
        return keyPrefix + key;
    }

    /**
     * A live memory entry (cache type 0), else the disk entry (cache type 1, possibly stale), else
     * null.
     */
    public CacheEntry2 get(String key, int requestType) {
        CacheEntry2 entry = memory.get(key);
        if (entry != null) {
            if (entry.expireTime >= System.currentTimeMillis() / 1000L) {
                return entry;
            }
            memory.remove(key);
        }
        return storage.get(key);
    }

    /**
     * Keeps the value for expireSeconds, in memory and, when toDisk, in the cache table (grouped by
     * request type).
     */
    public void put(String key, String value, long expireSeconds, int requestType, boolean toDisk) {
        long expireTime = System.currentTimeMillis() / 1000L + expireSeconds;
        memory.put(key, new CacheEntry2(value, expireTime, 0));
        if (toDisk) {
            storage.putWithGroup(key, value, expireTime, requestType);
        }
    }

    public void remove(String key) {
        memory.remove(key);
        storage.delete2(key);
    }
}
