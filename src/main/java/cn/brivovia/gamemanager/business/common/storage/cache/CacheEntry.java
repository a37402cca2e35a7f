/*
 * Holds one cached value with its expiry time and a kind marking where it came from.
 */
package cn.brivovia.gamemanager.business.common.storage.cache;

/**
 * 缓存的实体对象
 */
public class CacheEntry {
    /** 缺省类型 */
    public static final int KIND_DEFAULT = 0;

    /** 从数据库读取的 */
    public static final int KIND_FROM_DB = 1;

    public String value;

    public long expireTime;

    /**
     * Stays -1 when the two-argument constructor is used, which matches neither KIND_DEFAULT nor
     * KIND_FROM_DB.
     */
    public int kind = -1;

    /**
     * 缓存实体
     * @param value 值
     * @param expireTime 过期时间戳，如传入为-1则为永不过期
     */
    public CacheEntry(String value, long expireTime) {
        this.value = value;
        this.expireTime = expireTime;
    }

    /**
     * 缓存实体
     */
    public CacheEntry(String value, long expireTime, int kind) {
        this.value = value;
        this.expireTime = expireTime;
        this.kind = kind;
    }
}
