package cn.brivovia.gamemanager.business.common.storage.cache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.brivovia.library.storage.db.DbManager;

/**
 * String cache with an expiry: kept in memory and, when asked, in the app database's cache table
 * (CacheStore). Expiry times are epoch seconds; -1 never expires.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntry> memoryCache = new LinkedHashMap<>(16, 0.75f, true);

    /** Most characters of values kept in memory (least recently used go first); 0: no limit. */
    private final int maxMemorySize;
    private int memorySize;

    public CacheManager() {
        this(0);
    }

    public CacheManager(int maxMemorySize) {
        this.maxMemorySize = maxMemorySize;
    }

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
        putMemory(key, new CacheEntry(value, expireTime, CacheEntry.KIND_DEFAULT));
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
                putMemory(key, entry);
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
            memorySize -= sizeOf(memoryCache.remove(key));
        }
        store().remove(key);
    }

    private static int sizeOf(CacheEntry entry) {
        return entry == null || entry.value == null ? 0 : entry.value.length();
    }

    private void putMemory(String key, CacheEntry entry) {
        synchronized (memoryCache) {
            memorySize += sizeOf(entry) - sizeOf(memoryCache.put(key, entry));
            if (maxMemorySize <= 0) {
                return;
            }
            Iterator<Map.Entry<String, CacheEntry>> it = memoryCache.entrySet().iterator();
            while (memorySize > maxMemorySize && it.hasNext()) {
                Map.Entry<String, CacheEntry> eldest = it.next();
                if (eldest.getKey().equals(key)) {
                    continue;
                }
                memorySize -= sizeOf(eldest.getValue());
                it.remove();
            }
        }
    }
}
