/*
 * Loads a response through the inherited network loader and adds retries and a response cache that
 * stores the body and the headers as two entries under related keys. loadResult picks a forced
 * fetch, a cache read or a plain fetch. requestNetwork runs the retry loop and, when asked, stores
 * good results through writeCache. The cache and force flags live on the Request, and the setters
 * change them there. retryCount belongs to the instance and is never refilled, so retries used by
 * a forced fetch or a background refresh are gone for later fetches.
 */
package cn.brivovia.library.network.net.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.RequestCache;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.dns.UcDnsHelper;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.statistics.NetworkGather;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.cache.CacheEntry2;
import cn.brivovia.library.util.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CachedRequest extends NetResponseHolder {
    /**
     * Static, so every instance shares it; each constructor replaces it with the manager's current
     * cache.
     */
    private static RequestCache cacheManager = null;
    /**
     * Retries left, taken from the request's retry time; only requestNetwork lowers it.
     */
    protected int retryCount = 0;

    private Request request = null;

    public CachedRequest(Context context, String urlString, Request request) {
        super(context, urlString);
        this.request = request;

        this.retryCount = this.request.getRetryTime();

        cacheManager = NetworkRequestManager.getInstance().getRequestCache();

        // Statistics are filled only while gathering is on; initialRetryCount keeps the starting
        // budget while record.retryCount drops with each retry.
        if (NetworkGather.gatherActive) {
            record.networkType = NetworkGather.getNetworkType();
            record.host = UcDnsHelper.normalizeHost(urlString);
            record.path = request.getRequestPath();
            record.retryCount = this.retryCount;
            record.initialRetryCount = this.retryCount;
            record.localIp = NetworkGather.localIp;
        }
    }

    /**
     * <p>单次网络请求，可以设置重试次数</p>
     * <p>检测附带参数，执行请求</p>
     */
    @Override
    public final NetResponse loadResult() throws DataAccessException {
        NetResponse responseData = null;

        // 检测请求是否要强制取新数据，如果是，则跳过缓存内容读取（由于可能出现异常，需要捕获）
        if (request.isForceRequestEnabled()) {
            // A forced fetch writes the cache only when memory caching is on. Any exception,
            // including the DataAccessException thrown once retries run out, is only logged, and
            // control falls through to the cache read or a second fetch.
            try {
                responseData = this.requestNetwork(request.isMemoryCacheEnabled());
                // 网络请求返回的数据如果有效，则直接返回结果；否则为异常状态，继续回退逻辑
                if (responseData != null && !responseData.body.equals("")) {
                    return responseData;
                }
            } catch (Exception e) {
                StatLogger.debug("Force request failed: %s", e.getMessage());
            }
        }

        // 如果没有配置使用缓存
        if (!request.isMemoryCacheEnabled()) {
            responseData = this.requestNetwork(false);
        } else { //考虑使用缓存
            // 分别获取cacheKey
            String bodyCacheKey = cacheManager.buildKey("body_" + request.getCacheKey());
            String headerCacheKey = cacheManager.buildKey("header_" + request.getCacheKey());
            // 分别获取缓存结果
            CacheEntry2 bodyCache = cacheManager.get(bodyCacheKey, request.getRequestType());
            CacheEntry2 headerCache = cacheManager.get(headerCacheKey, request.getRequestType());

            // Both entries must exist and be non-empty, otherwise neither is used and the network
            // is asked.
            if (bodyCache != null && headerCache != null &&
                    !TextUtils.isEmpty(bodyCache.value) &&
                    !TextUtils.isEmpty(headerCache.value)) {

                if (NetworkGather.gatherActive) {
                    record.cacheHit = true;
                }

                // 如果缓存存在
                if (request.isDataCacheEnabled() && bodyCache.cacheType == 1) {
                    StatLogger.debug("Hit Disk Cache");
                    // expireTime is in seconds. An expired disk entry is still returned now, while
                    // a CacheRefreshTask fetches and rewrites it; e.g. expireTime 1000 at 1001 s
                    // starts a refresh, at 999 s it does not.
                    if (bodyCache.expireTime < System.currentTimeMillis() / 1000) {
                        TaskExecutor.execute(new CacheRefreshTask(this, ThreadType.NETWORK));
                    }
                    try {
                        // writeCache stored the headers as a JSON object; if parsing fails, the
                        // error is logged and a network fetch follows.
                        JSONObject headerObj = new JSONObject(headerCache.value);
                        Map<String, String> headers = (HashMap) JsonUtils.toMap(headerObj);
                        responseData = new NetResponse(headers, bodyCache.value);
                        responseData.fromCache = true;
                        return responseData;
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                } else if (request.isMemoryCacheEnabled() && bodyCache.cacheType == 0) {
                    // Memory entries are returned without an expiry check.
                    StatLogger.debug("Hit Memory Cache");
                    try {
                        JSONObject hObj = new JSONObject(headerCache.value);
                        Map<String, String> headers = (HashMap) JsonUtils.toMap(hObj);
                        responseData = new NetResponse(headers, bodyCache.value);
                        responseData.fromCache = true;
                        return responseData;
                    } catch (Exception e) {
                        StatLogger.error(e);
                    }
                }
            }
            // Reached on a miss or an unusable entry; the fresh response is written back.
            responseData = this.requestNetwork(true);
        }
        return responseData;
    }

    /**
     * <p>设置缓存内容</p>
     *
     */
    private void writeCache(NetResponse responseData) {
        // 计算失效时间
        int expiredTime = request.getCacheTime();

        // 设置body的缓存
        String bodyCacheKey = cacheManager.buildKey("body_" + request.getCacheKey());
        // Both entries get the same expiry and data-cache flag, so they age together, which
        // loadResult relies on because it needs both.
        String headerCacheKey = cacheManager.buildKey("header_" + request.getCacheKey());
        // 设置缓存
        cacheManager.put(bodyCacheKey, responseData.body, expiredTime, request.getRequestType(), request.isDataCacheEnabled());
        // 设置header的缓存

        Map<String, Object> headMap = new HashMap<String, Object>(responseData.headers);
        // 加入状态
        headMap.put("status", headMap.get(null));
        headMap.remove(null);

        JSONObject headObj = new JSONObject(headMap);

        String headerMapString = headObj.toString();
        cacheManager.put(headerCacheKey, headerMapString, expiredTime, request.getRequestType(), request.isDataCacheEnabled());
    }

    /**
     * <p>请求网络</p>
     * <p>如果网络请求正常，而且没有返回错误码或者Exception，那么写入缓存</p>
     *
     */
    final NetResponse requestNetwork(boolean isCache) throws DataAccessException {
        NetResponse responseData = null;
        // 发送请求
        while (true) {
            // Each failure uses one retry: with retryCount 2 the loader runs at most three times,
            // and if all three fail responseData stays null.
            try {
                responseData = super.loadResult();
                break;
            } catch (DataAccessException e) {
                // 没有重试次数了
                if (retryCount < 1) {
                    break;
                }
                retryCount--;
                if (NetworkGather.gatherActive) {
                    record.retryCount--;
                }
            }
        }

        // One record is added per call, after all attempts, whether or not one succeeded.
        if (NetworkGather.gatherActive) {
            NetworkGather.addRecord(record);
        }

        // The last attempt's exception is dropped; callers get a new DataAccessException.
        if (responseData == null) {
            throw new DataAccessException();
        }

        Result result = new Result(responseData.body);

        // 进行缓存
        // 判断不是异常的结果
        if (isCache && !responseData.body.equals("")) {
            if (result.getId() == null) {
                writeCache(responseData);
            } else {
                if (result.getStateCode() == 2000000) {
                    writeCache(responseData);
                }
            }
        }
        return responseData;
    }

    /**
     * The cache settings are the request's own, so they hold for every connection of it.
     */
    public final CachedRequest setMemoryCacheEnabled(boolean enabled) {
        // setUseCache, setCacheable, setSaveCache, setReadCache and setWriteCache all end here, so
        // reading and writing the cache can't be switched separately; loadResult reads the flag on
        // each call.
        request.setMemoryCacheEnabled(enabled);
        return this;
    }

    /**
     * Decides whether loadResult accepts disk entries, and writeCache passes it to
     * cacheManager.put.
     */
    public final CachedRequest setDataCacheEnabled(boolean enabled) {
        request.setDataCacheEnabled(enabled);
        return this;
    }

    public final CachedRequest setUseCache(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    public final CachedRequest setCacheable(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    public final CachedRequest setSaveCache(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    public final CachedRequest setReadCache(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    public final CachedRequest setWriteCache(boolean enabled) {
        return setMemoryCacheEnabled(enabled);
    }

    /**
     * A signed request sends its body through the transport's security codec (the aes flag),
     * which is what signs it for the server.
     */
    public final CachedRequest setSigned(boolean signed) {
        // Forwards to the inherited setEncryptEnabled; setSignEnabled makes the same call.
        setEncryptEnabled(signed);
        return this;
    }

    public final CachedRequest setSignEnabled(boolean enabled) {
        return setSigned(enabled);
    }

    /**
     * loadResult then fetches first and falls back to its normal path only when that fetch fails
     * or returns an empty body.
     */
    public final CachedRequest setForceNetwork(boolean force) {
        request.setForceRequestEnabled(force);
        return this;
    }
}
