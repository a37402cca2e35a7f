/*
 * Receives whether a cache clear started through CacheClearer succeeded.
 */
package cn.brivovia.genericframework.basic;

/**
 * 清除缓存完成的回调
 */
public interface CacheClearCallback {

    void onResult(boolean success);
}
