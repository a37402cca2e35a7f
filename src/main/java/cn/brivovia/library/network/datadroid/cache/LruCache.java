package cn.brivovia.library.network.datadroid.cache;

/**
 * The request manager's memory cache: results by key, each with its expiry time in seconds.
 */
public final class LruCache<K, V> {
    public final android.util.LruCache<K, CacheItem> lruCache;

    public LruCache(int maxSize) {
        lruCache = new android.util.LruCache<K, CacheItem>(maxSize);
    }

    /**
     * A cached value and the time (seconds since the epoch) after which it is stale.
     */
    public final class CacheItem {
        public final V value;
        public final long expireTime;

        public CacheItem(V value, long expireTime) {
            this.value = value;
            this.expireTime = expireTime;
        }
    }
}
