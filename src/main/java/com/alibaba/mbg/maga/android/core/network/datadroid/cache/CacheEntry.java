package com.alibaba.mbg.maga.android.core.network.datadroid.cache;

/**
 * One cached reply: key, JSON value and expiry in seconds since the epoch. type tells where it was
 * found: 0 memory, 1 database.
 */
public class CacheEntry {

    public String key;
    public String value;
    public long expireTime;
    public int type;

    public CacheEntry(String key, String value, long expireTime) {
        this.key = key;
        this.value = value;
        this.expireTime = expireTime;
    }
}
