/*
 * Adapts the app's CacheStore, fetched once from DbManager in the constructor, to the IApiCacheDao
 * interface that MasoHelper passes to setApiCacheDao. Every method forwards to a single CacheStore
 * call and returns its result unchanged, except getCacheEntry, which converts the stored entry
 * into the SDK's CacheEntry type.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.library.storage.cache.CacheEntry2;
import cn.brivovia.library.storage.cache.CacheStore;
import cn.brivovia.library.storage.db.DbManager;

import com.alibaba.mbg.maga.android.core.network.datadroid.cache.CacheEntry;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.IApiCacheDao;

final class MasoApiCacheDao implements IApiCacheDao {

    private CacheStore mCacheDAO;

    MasoApiCacheDao() {
        mCacheDAO = DbManager.getDao(CacheStore.class);
    }

    @Override
    public boolean   setCache(String url, String data, long duration) {
        return mCacheDAO.put(url, data, duration);
    }

    @Override
    public int       deleteCacheFromKey(String cacheKey) {
        return mCacheDAO.delete2(cacheKey);
    }

    @Override
    public boolean   setCache(String url, String data, long duration,
                              int cacheGroup) {
        return mCacheDAO.putWithGroup(url, data, duration, cacheGroup);
    }

    @Override
    public CacheEntry getCacheEntry(String cacheKey) {
        com.alibaba.mbg.maga.android.core.network.datadroid.cache.CacheEntry entry = null;
        // When the store has no entry for the key, null is returned as is; otherwise key, data and
        // expireTime are copied field by field into a new entry.
        CacheEntry2 entryInfo = mCacheDAO.get(cacheKey);
        if (entryInfo != null) {
            entry = new com.alibaba.mbg.maga.android.core.network.datadroid.cache.CacheEntry(entryInfo.key, entryInfo.data, entryInfo.expireTime);
        }
        return entry;
    }

    @Override
    public int       deleteExpiredCache(int cacheGroup) {
        return mCacheDAO.deleteExpired(cacheGroup);
    }
}
