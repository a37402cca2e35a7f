/*
 * Keeps a process-wide, size-bounded in-memory map from string keys to string values, evicting
 * least recently used entries once the total size passes the limit, with lookups that fall back to
 * a caller default.
 */
package cn.brivovia.library.storage;

import android.support.v4.util.LruCache;

/**
 * 使用LruCache缓存String
 */
public class LruStringCache {

    private volatile static LruStringCache instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to threads
     * that skip the synchronized block.
     */
    public static LruStringCache getInstance() {
        if (instance == null) {
            synchronized (LruStringCache.class) {
                if (instance == null) {
                    instance = new LruStringCache();
                }
            }
        }
        return instance;
    }

    private LruCache<String, String> cache;

    private LruStringCache() {
        // The limit is in the units sizeOf returns, so 204800 allows about 102400 value characters
        // in total; keys are not counted.
        cache = new LruCache<String, String>(204800) {

            @Override
            protected int sizeOf(String key, String value) {
                return calculateSize(key, value);
            }

            protected int calculateSize(String key, String value) {
                // Two bytes per UTF-16 char, e.g. "abc" counts 6; LruCache rejects null values, so
                // value is never null here.
                return value.length() * 2;
            }
        };
    }

    public String get(String key, String defValue) {
        String value = cache.get(key);
        // Since null is never stored, a null from the cache always means the key is absent or was
        // evicted.
        return value != null ? value : defValue;
    }

    public void remove(String key) {
        cache.remove(key);
    }

    public void put(String key, String value) {
        cache.put(key, value);
    }

}
