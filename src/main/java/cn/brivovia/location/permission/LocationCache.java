/*
 * Caches the last location for each account in key-value storage, under a key built from the
 * current ucid plus a suffix, and keeps the city code in memory. Every public entry point first
 * re-derives the key. A change of account clears the in-memory city code, so the next getCityCode
 * reads the new account's entry. Expiry compares the stored lastModifyTime with the current clock.
 */
package cn.brivovia.location.permission;

import android.text.TextUtils;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.location.model.NGLocationInfo;

/**
 * 定位信息缓存
 * <p>
 * 1.将获取到的位置信息缓存到键值对中
 * 2.拉取最后一次存储的位置信息
 * 3.根据缓存时间判断定位信息是否有效
 */
public final class LocationCache {

    /**
     * 当前用户的缓存key
     */
    private static String cacheKey = null;

    /**
     * An empty string means the code is not yet known, and getCityCode then fills it lazily from
     * storage.
     */
    private static String cityCode = "";

    private static void initCacheKey() {
        String key = AccountManagerProvider.getInstance().getUcid() + "location_info";
        if (!TextUtils.equals(key, cacheKey)) {
            cacheKey = key;
            cityCode = "";
        }
    }

    /**
     * 存储定位信息
     *
     * @param locationInfo : 定位信息
     */
    public static void save(NGLocationInfo locationInfo) {
        initCacheKey();
        // Stored in the object's string form, which load parses back with formatFromString.
        AppVersionStep.getInstance().getStorage().putString(cacheKey, locationInfo.toString());
        cityCode = locationInfo.cityCode;
    }

    /**
     * 获取位置信息
     *
     * @return 存放于键值对的位置信息
     */

    public static NGLocationInfo load() {
        initCacheKey();
        String content = AppVersionStep.getInstance().getStorage().getString(cacheKey, "");
        return NGLocationInfo.formatFromString(content);
    }

    public static String getCityCode() {
        initCacheKey();
        // Only an empty value triggers a storage read, and if load returns null the empty string
        // is returned.
        if (TextUtils.isEmpty(cityCode)) {
            NGLocationInfo locationInfo = load();
            if (locationInfo != null) {
                cityCode = locationInfo.cityCode;
            }
        }
        return cityCode;
    }

    /**
     * 检查缓存的数据是否过期
     *
     * @return true : 已过期
     */
    public static boolean isExpired(long expiredTime) {
        NGLocationInfo cachedInfo = load();
        if (cachedInfo == null) {
            return true;
        }

        long currentTimeMillis = System.currentTimeMillis();
        StatLogger.debug("checkCacheExpired>>>interval>" + (currentTimeMillis - cachedInfo.lastModifyTime) + ">expiredTime>" + expiredTime);
        // 过期时长按传入的expiredTime毫秒判断
        return (currentTimeMillis - cachedInfo.lastModifyTime) > expiredTime;
    }
}
