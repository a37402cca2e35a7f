/*
 * Holds a request's cache strategy as an integer type plus a cache time; the one-argument
 * constructor picks cache time 0 for type 0 and 30 for any other type.
 */
package cn.brivovia.library.network.impl;

/**
 * 网络策略
 */
public class NetStrategy {

    private int mType;

    /**
     * 缓存时间
     */
    private int mCacheTime;

    public NetStrategy(int type) {
        this(type, type == 0 ? 0 : 30);
    }

    public NetStrategy(int type, int cacheTime) {
        this.mType = type;
        this.mCacheTime = cacheTime;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getCacheTime() {
        return mCacheTime;
    }

    public void setCacheTime(int cacheTime) {
        this.mCacheTime = cacheTime;
    }

}
