/*
 * Contract for deciding whether a fresh item matches the cached one and whether a cached item has
 * expired.
 */
package cn.brivovia.im.base.model;

/**
 * 本地缓存 Entity 校验，每次更新数据后，需要保证新数据与旧数据的一致性判断
 *
 */
public interface CacheValidator<T> {
    /**
     * 12 小时，以毫秒为单位
     */
    int EXPIRE_INTERVAL = 12 * 60 * 60 * 1000;

    boolean isSame(T originalData, T newData);

    boolean isExpired(T data);
}
