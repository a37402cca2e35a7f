/*
 * Stores, reads and deletes RpcCache objects in named cache modules, keyed by a hex digest of the
 * caller's key. Every operation maps the block name to a module name with getModule, asks
 * d.a().a(...) for that module's handle, and digests the key with getMd5. It reads the remote
 * degradeToSQLite flag on each call to choose between the handle's b() and a() accessors. Any
 * Throwable is caught and logged, so callers see null or false instead of an exception. One shared
 * instance is reached through getInstance.
 */
package cn.brivovia.library.network.impl.cache;

import android.text.TextUtils;

import anetwork.network.cache.RpcCache;

import com.taobao.alivfssdk.cache.b_2;
import com.taobao.alivfssdk.cache.d;

import java.security.MessageDigest;

import mtopsdk.common.util.RemoteConfig;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;

/**
 *  Android vfs simple api cache
 */
public class NGAVFSApiCache {
    private static final String TAG = "NGNetwork.AVFSApiCache";
    private static final String CACHE_PREFIX = "ng_network_api_cache_";

    /**
     * Holder idiom: the JVM initialises INSTANCE once, on the first getInstance call, and
     * class-initialisation locking makes it visible to every thread.
     */
    private static class SingleHolder {
        private static final NGAVFSApiCache INSTANCE = new NGAVFSApiCache();
    }

    public static NGAVFSApiCache getInstance() {
        return SingleHolder.INSTANCE;
    }

    private NGAVFSApiCache() {
    }



    /**
     * Returns null when the handle lookup yields null or any step throws, including a failed cast
     * of the stored value to RpcCache.
     */
    public RpcCache get(String cacheKey, String cacheBlockName) {
        RpcCache rpcCache = null;
        String cacheKeyMd5Str = null;
        // The start time feeds only the cost figure in the debug log.
        long start = System.currentTimeMillis();
        try {
            b_2 cacheManager = d.a().a(getModule(cacheBlockName));
            if (cacheManager != null) {
                cacheKeyMd5Str = getMd5(cacheKey);
                if (isDegradeToSQLite()) {
                    rpcCache = (RpcCache) cacheManager.b().b(cacheKeyMd5Str);
                } else {
                    rpcCache = (RpcCache) cacheManager.a().b(cacheKeyMd5Str);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "" + cacheBlockName + " cacheKey=" + cacheKey, e);
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG,
                     new StringBuilder(64).append("[get] get RpcCache result=").append(rpcCache != null)
                    .append(" ,time cost(ms):").append(System.currentTimeMillis() - start).append(",cacheKey=").append(
                            cacheKey).append("").append(cacheKeyMd5Str).append(",cacheBlockName=").append(
                            cacheBlockName).toString());
        }

        return rpcCache;
    }


    /**
     * Writes rpcCache under the digested key and returns the accessor's boolean; false also covers
     * a missing handle or a thrown error.
     */
    public boolean put(String cacheKey, String cacheBlockName, RpcCache rpcCache) {
        boolean result = false;
        String cacheKeyMd5Str = null;
        long start = System.currentTimeMillis();
        try {
            b_2 cacheManager = d.a().a(getModule(cacheBlockName));
            if (cacheManager != null) {
                cacheKeyMd5Str = getMd5(cacheKey);
                if (isDegradeToSQLite()) {
                    result = cacheManager.b().a(cacheKeyMd5Str, rpcCache);
                } else {
                    result = cacheManager.a().a(cacheKeyMd5Str, rpcCache);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "" + cacheBlockName + " cacheKey=" + cacheKey, e);
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, new StringBuilder(64).append("[put]put RpcCache result=")
                    .append(result).append(" ,time cost(ms):").append(System.currentTimeMillis() - start)
                    .append(",cacheKey=").append(cacheKey).append("").append(cacheKeyMd5Str)
                    .append(",cacheBlockName=").append(cacheBlockName).toString());
        }
        return result;
    }

    /**
     * Takes the block name first, the reverse of get and put, and deletes one digested key; it
     * returns false when no handle exists or a call throws.
     */
    public boolean remove(String cacheBlockName, String cacheKey) {

        boolean result = false;
        String cacheKeyMd5Str = null;
        long start = System.currentTimeMillis();
        try {
            b_2 cacheManager = d.a().a(getModule(cacheBlockName));
            if (cacheManager != null) {
                cacheKeyMd5Str = getMd5(cacheKey);
                if (isDegradeToSQLite()) {
                    result = cacheManager.b().c(cacheKeyMd5Str);
                } else {
                    result = cacheManager.a().c(cacheKeyMd5Str);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "remove cache failed! ModuleName=" + cacheBlockName + " cacheKey=" + cacheKey, e);
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d(TAG, new StringBuilder(64).append("[remove]remove cache result=")
                    .append(result).append(" ,time cost(ms):").append(System.currentTimeMillis() - start)
                    .append(",cacheKey=").append(cacheKey).append("").append(cacheKeyMd5Str)
                    .append(",cacheBlockName=").append(cacheBlockName).toString());
        }
        return result;
    }

    /**
     * 卸载module
     */
    public boolean uninstall(String cacheBlockName) {
        // Returns true whenever d.a().b(...) completes without throwing; that call's own outcome
        // is not inspected.
        try {
            d.a().b(getModule(cacheBlockName));
            return true;
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "uninstall cache failed! ModuleName=" + cacheBlockName, e);
        }

        return false;
    }

    /**
     * 删除缓存区内的所有缓存对象
     */
    public boolean remove(String moduleName) {
        boolean result = false;
        try {
            // moduleName passes through getModule like the other block names, so callers give the
            // bare block name, not the prefixed module name.
            b_2 cacheManager = d.a().a(getModule(moduleName));
            if (cacheManager != null) {
                if (isDegradeToSQLite()) {
                    result = cacheManager.b().a();
                } else {
                    result = cacheManager.a().a();
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "remove all cache for module failed! ModuleName=" + moduleName, e);
        }
        return result;
    }

    /**
     * A null or empty block name maps to the bare prefix; otherwise, for example, "feed" becomes
     * "ng_network_api_cache_feed".
     */
    private String getModule(String cacheBlockName) {
        return TextUtils.isEmpty(cacheBlockName) ? CACHE_PREFIX : CACHE_PREFIX + cacheBlockName;
    }


    /**
     * 是否降级到SQLite存储
     *
     * @return 降级到SQLite存储返回true，否则返回false
     */
    private boolean isDegradeToSQLite() {
        // Read on every operation, so a remote change of the flag takes effect from the next get,
        // put or remove.
        return RemoteConfig.getInstance().degradeToSQLite;
    }

    /**
     * 对字符进行md5摘要
     *
     * @param inputStr 需要计算md5值的输入字符串
     * @return 输入字符串的md5摘要md5值
     */
    private String getMd5(String inputStr) {
        // 输入源为空或为空白时，不进行md5计算
        if (StringUtils.isBlank(inputStr)) {
            // null stays null, and whitespace-only keys keep their exact spacing.
            return inputStr;
        }
        MessageDigest alg = null;
        try {
            alg = MessageDigest.getInstance("");
            alg.update(inputStr.getBytes("utf-8"));
            byte[] digest = alg.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, e.g. byte -1 becomes 255,
                // i.e. "ff", instead of a negative int's eight-digit hex form.
                String temp = Integer.toHexString(0xFF & digest[i]);// 转换成十六进制
                // 不足2位的前面补0
                while (temp.length() < 2) {
                    // Pads one-digit values, e.g. 10 gives "a" and then "0a", so each byte takes
                    // exactly two characters and the result is twice the digest length.
                    temp = "0" + temp;
                }
                hexString.append(temp);
            }
            return hexString.toString();
        } catch (Exception e) {
            TBSdkLog.e(TAG, "[getMd5] compute md5 value failed for source str=" + inputStr, e);
        }
        // Reached only after a logged exception; the calling get, put or remove then passes this
        // null key on to the accessor.
        return null;
    }
}
