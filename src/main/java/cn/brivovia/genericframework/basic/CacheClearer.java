/*
 * Lets a component clear its own cache and report the outcome to the given callback.
 */
package cn.brivovia.genericframework.basic;

/**
 * 可以清除自身缓存的组件
 */
public interface CacheClearer {

    void clearCache(CacheClearCallback callback);
}
