package cn.brivovia.gamemanager.business.common.storage.cache;

import java.util.HashMap;
import java.util.Map;

import cn.brivovia.library.storage.db.DbManager;

/**
 * String cache with an expiry: kept in memory and, when asked, in the app database's cache table
 * (CacheStore). Expiry times are epoch seconds; -1 never expires.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntry> memoryCache = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    private CacheStore store() {
        return DbManager.get(CacheStore.class);
    }

    private static long expireTimeOf(long expireSeconds) {
        return expireSeconds < 0 ? -1 : System.currentTimeMillis() / 1000 + expireSeconds;
    }

    private static boolean isExpired(CacheEntry entry) {
        return entry.expireTime != -1 && entry.expireTime < System.currentTimeMillis() / 1000;
    }

    /**
     * Stores the value in memory and in the database for expireSeconds (negative: no expiry).
     */
    public void put(String key, String value, long expireSeconds) {
        putCached(key, value, expireSeconds, true);
    }

    /**
     * Stores the value in memory, and in the database too when persist is true.
     */
    public void putCached(String key, String value, long expireSeconds, boolean persist) {
        long expireTime = expireTimeOf(expireSeconds);
        synchronized (memoryCache) {
            memoryCache.put(key, new CacheEntry(value, expireTime, CacheEntry.KIND_DEFAULT));
        }
        if (persist) {
            store().put(key, value, expireTime);
        }
    }

    /**
     * The entry under the key, from memory or else the database, expired or not; null when none.
     */
    public CacheEntry peekEntry(String key) {
        CacheEntry entry;
        synchronized (memoryCache) {
            entry = memoryCache.get(key);
        }
        if (entry == null) {
            entry = store().get(key);
            if (entry != null) {
                synchronized (memoryCache) {
                    memoryCache.put(key, entry);
                }
            }
        }
        return entry;
    }

    /**
     * The entry under the key if it has not expired; null otherwise.
     */
    public CacheEntry getEntry(String key) {
        CacheEntry entry = peekEntry(key);
        return entry == null || isExpired(entry) ? null : entry;
    }

    public String getValue(String key) {
        CacheEntry entry = getEntry(key);
        return entry != null ? entry.value : null;
    }

    public void remove(String key) {
        synchronized (memoryCache) {
            memoryCache.remove(key);
        }
        store().remove(key);
    }
}
