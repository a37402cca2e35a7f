package cn.brivovia.library.storage.cache;

/**
 * One cached value: from the cache table (value, expiry in seconds, cache type: 0 memory,
 * 1 disk) or from a key-value store (key, value, name of the value type).
 */
public class CacheEntry2 {
    public String key;
    public final String value;
    /**
     * The value under the name some callers read.
     */
    public final String data;
    public long expireTime;
    public int cacheType;
    public String type;

    public CacheEntry2(String value, long expireTime, int cacheType) {
        this.value = value;
        this.data = value;
        this.expireTime = expireTime;
        this.cacheType = cacheType;
    }

    public CacheEntry2(String key, String value, String type) {
        this.key = key;
        this.value = value;
        this.data = value;
        this.type = type;
    }
}
