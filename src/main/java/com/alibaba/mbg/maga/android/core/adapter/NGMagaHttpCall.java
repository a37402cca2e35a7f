/*
 * A Retrofit-style call that adds gateway failover, a two-level response cache, paging helpers and
 * statistics reporting on top of MagaHttpCall. execute() first reads the cache as CacheControl
 * dictates, then tries each entry of serviceMethod.baseUrls in order, building a fresh raw call
 * per gateway through createRawCall, which reads gateWaySwitchIndex. After a network answer it
 * runs the NGServiceMethod's ResponseInterceptors, stores the body in the cache and reports
 * timings. The paging methods reset call state through pageBegin, let a PageInfo rewrite the first
 * argument, then run execute or asynExecute; gateWaySwitchIndex, rawCall, executed,
 * creationFailure and statisticsItem are shared across these steps.
 */
package com.alibaba.mbg.maga.android.core.adapter;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.mbg.maga.android.core.base.Logger;
import com.alibaba.mbg.maga.android.core.base.model.NGRequest;
import com.alibaba.mbg.maga.android.core.base.model.NGResponse;
import com.alibaba.mbg.maga.android.core.base.model.NGState;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.http.Call;
import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.Request;
import com.alibaba.mbg.maga.android.core.http.Response;
import com.alibaba.mbg.maga.android.core.http.ResponseBody;
import com.alibaba.mbg.maga.android.core.http.internal.Util;
import com.alibaba.mbg.maga.android.core.interceptor.ResponseInterceptor;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.CacheEntry;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.DroidCacheManager;
import com.alibaba.mbg.maga.android.core.retrofit.MagaHttpCall;
import com.alibaba.mbg.maga.android.core.util.MagaSDKThreadPoolExecutorFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

/**
 * The code casts serviceMethod to NGServiceMethod for cache, listener and paging data, casts
 * args[0] to NGRequest for paging and interceptors, and casts the body to NGResponse after a
 * network call, so callers must supply those types.
 */
public class NGMagaHttpCall<T> extends MagaHttpCall<T> {

    
    /**
     * Index of the primary gateway in serviceMethod.baseUrls; higher indexes are backups tried in
     * order.
     */
    private static final int DEFAULT_GATEWAY = 0;
    private String bizType;  // 业务类型,构造请求时传给RequestBuilder

    /**
     * Drawn from SequenceGenerator once per instance, so a clone gets a new number.
     */
    private int intSeqNo;   // 实例序列号

    /**
     * Built as "MAGA" plus intSeqNo, for example 7 gives "MAGA7"; its hash picks the callback
     * executor in submitCallbackTask.
     */
    private String seqNo; // 实例序列号,标识请求


    /**
     * Created lazily by pageBegin when the service method's pageType is "index" or "cursor"; stays
     * null otherwise, and hasNext then returns false.
     */
    com.alibaba.mbg.maga.android.core.base.model.page.PageInfo pageInfo;

    /**
     * Lifetime in seconds added to the current epoch second in setCache; 1800 is thirty minutes,
     * and pageBegin lowers it to 600 for paged calls.
     */
    int cacheTime = 1800;

    /**
     * In execute, FORCE_NET skips the cache read; CACHE_FIRST reads via getCache with expiry and
     * falls back to the network; FORCE_CACHE reads via getForceCache ignoring expiry and falls
     * back to the network; ONLY_CACHE reads via getCache and never reaches the network, returning
     * null on a miss.
     */
    public enum CacheControl {
        FORCE_NET,   // 强制走网络
        CACHE_FIRST, //先cache,后网络
        FORCE_CACHE,  //强制cache
        ONLY_CACHE    //只用cache
    }
    private String gateWay;
    CacheControl cacheControl = CacheControl.FORCE_NET;

    /**
     * Index into serviceMethod.baseUrls of the gateway in use; written by the execute loop and the
     * package-level asynExecute, read by createRawCall, getHttpUrl and isLastGateWaySwitch, and
     * left at the last tried index after execute returns.
     */
    int gateWaySwitchIndex = DEFAULT_GATEWAY;

    /**
     * Timing and outcome data for this call; filled in and reported only while
     * StatisticsReporter.enabled is set.
     */
    public com.alibaba.mbg.maga.android.core.statistics.StatisticsItem statisticsItem = new com.alibaba.mbg.maga.android.core.statistics.StatisticsItem();

    /**
     * Creates a call for the given service method and arguments.
     *
     * @param serviceMethod the service method description
     * @param args          the call arguments
     * @param bizType       the business type
     */
    public NGMagaHttpCall(com.alibaba.mbg.maga.android.core.retrofit.ServiceMethod<T> serviceMethod, Object[] args, String bizType) {
        super(serviceMethod, args);
        this.bizType = bizType;
        // The sequence number is fixed here, so every request made through this instance shares
        // one seqNo and one callback queue key.
        this.intSeqNo = com.alibaba.mbg.maga.android.core.util.SequenceGenerator.next();
        this.seqNo = "MAGA" + intSeqNo;
    }

    @Override
    public MagaHttpCall<T> clone() {
        // Only serviceMethod, args and bizType carry over; cacheControl, cacheTime, gateway index,
        // pageInfo and statistics start from their defaults in the copy.
        return new NGMagaHttpCall<T>(serviceMethod, args, bizType);
    }

    @Override
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> parseResponse(Response rawResponse) throws IOException {
        // Non-2xx codes become an error response with the body buffered, 204 and 205 become a
        // success with a null body, and any other code runs the body through
        // serviceMethod.toResponse.
        ResponseBody rawBody = rawResponse.body;

        // Remove the body's source (the only stateful object) so we can pass the response along.
        Response.Builder rawBuilder = rawResponse.newBuilder();
        // The kept response has a body that only knows content type and length, which execute
        // later reads as the response size for statistics.
        rawBuilder.body = new MagaHttpCall.NoContentResponseBody(rawBody.contentType(), rawBody.contentLength());
        Response response = rawBuilder.build();

        int code = response.code;
        // For example a 404 or 500 lands here, and the body is closed in finally even if buffering
        // throws.
        if (code < 200 || code >= 300) {
            // Buffer the entire body to avoid future I/O.
            try {
                return com.alibaba.mbg.maga.android.core.retrofit.Response.error(
                        com.alibaba.mbg.maga.android.core.retrofit.Utils.buffer(rawBody), response);
            } finally {
                rawBody.close();
            }
        }

        // A null body here makes execute move on to the next gateway unless this is the last one.
        if (code == 204 || code == 205) {
            return com.alibaba.mbg.maga.android.core.retrofit.Response.success((T) null, response);
        }

        // The wrapper records an IOException thrown by the source so it can be told apart from a
        // conversion failure below.
        MagaHttpCall.ExceptionCatchingResponseBody catchingBody = new MagaHttpCall.ExceptionCatchingResponseBody(rawBody);
        try {
            T body = serviceMethod.toResponse(catchingBody);
            return com.alibaba.mbg.maga.android.core.retrofit.Response.success(body, response);
        } catch (RuntimeException e) {
            // If the underlying source threw, rethrow that IOException instead of the conversion error.
            catchingBody.throwIfCaught();
            throw e;
        }
    }

    /**
     * 缓存时间 单位秒
     *
     * @param cacheTime 单位秒
     */
    public void cacheTime(int cacheTime) {
        // A value of 0 turns off storing network results in execute, except under FORCE_CACHE.
        this.cacheTime = cacheTime;
    }

    /**
     * 缓存策略模式
     *
     * @param cacheControl 缓存策略
     */
    public void cacheControl(NGMagaHttpCall.CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    /**
     * Returns the base URL of the current gateway; since getCacheKey uses it, the cache key
     * changes with gateWaySwitchIndex.
     */
    private HttpUrl getHttpUrl() {
        return serviceMethod.baseUrls.get(gateWaySwitchIndex);
    }


    /**
     * True only when the index is the final entry, for example 2 when there are three base URLs;
     * failover stops retrying once this holds.
     */
    final synchronized boolean isLastGateWaySwitch() {
        return gateWaySwitchIndex == serviceMethod.baseUrls.size() - 1;
    }

    /**
     * 获取缓存的key值
     *
     */
    final String getCacheKey() {
        // Joins the toString of every argument, prefixes the gateway URL and relative URL, and
        // hashes the result, so any argument change gives a different key; a null argument throws
        // NullPointerException at the toString call.
        String body = "";
        Object[] objects = this.args;
        for (Object object : objects) {
            body += object.toString();
        }
        return Util.hashKey(getHttpUrl() + serviceMethod.relativeUrl + body);
    }

    /**
     * 获取缓存的数据
     */
    final com.alibaba.mbg.maga.android.core.retrofit.Response<T> getCache(String cacheKey) {

        // Looks in memory group 1 first, then in the database layer if present, and marks the
        // source in type (0 memory, 1 database); the stored JSON is parsed into the call adapter's
        // response type and a parse failure yields null.
        DroidCacheManager memoryCacheManager = ((NGServiceMethod) serviceMethod).cacheManager;
        CacheEntry cacheEntry = memoryCacheManager.get(cacheKey, 1);

        if (cacheEntry != null) {
            // expireTime is in epoch seconds: an entry stored at second 1000 with cacheTime 1800
            // expires at 2800 and counts as expired from second 2801.
            if (cacheEntry.expireTime < System.currentTimeMillis() / 1000) {
                // Memory caches are keyed by the group number as a string, matching the group 1
                // passed to get and put.
                HashMap<String, CacheEntry> memoryMap = memoryCacheManager.memoryCaches.get(String.valueOf(1));
                if (memoryMap != null) {
                    memoryMap.remove(cacheKey);
                }
                if (memoryCacheManager.dbCache != null) {
                    memoryCacheManager.dbCache.deleteCacheFromKey(cacheKey);
                }
                Logger.d("DroidCacheManager", "The Key(" + cacheKey + ") of value is expire.");
                cacheEntry = null;
            } else {
                Logger.d("DroidCacheManager", "Hit Memory Key: " + cacheKey);
                cacheEntry.type = 0;
            }
        } else if (memoryCacheManager.dbCache != null) {
            cacheEntry = memoryCacheManager.dbCache.getCacheEntry(cacheKey);
            if (cacheEntry != null) {
                // A database hit is copied into memory only while still valid, so later lookups of
                // a fresh entry skip the database.
                if (cacheEntry.expireTime > System.currentTimeMillis() / 1000) {
                    memoryCacheManager.put(cacheKey, cacheEntry.value, cacheEntry.expireTime, 1);
                }
                Logger.d("DroidCacheManager", "Hit Database Key: " + cacheKey);
                cacheEntry.type = 1;
            } else {
                Logger.d("DroidCacheManager", "No Hit Cache Key: " + cacheKey);
                cacheEntry = null;
            }
        } else {
            Logger.d("DroidCacheManager", "No Hit Cache Key: " + cacheKey);
            cacheEntry = null;
        }

        // An entry whose value is empty is treated as a miss.
        if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.value)) {

            if (cacheEntry.type == 0) {
                Logger.d("MagaManager", "Hit Memory Cache");
                try {
                    Type type = serviceMethod.callAdapter.responseType();
                    T body = JSON.parseObject(cacheEntry.value, type);
                    return com.alibaba.mbg.maga.android.core.retrofit.Response.success(body);
                } catch (Exception e) {
                    Log.w("MagaManager", e);
                    return null;
                }
            } else if (cacheEntry.type == 1) {
                Log.w("MagaManager", "Hit Disk Cache");
                // Expired database entries are refused here but, unlike expired memory entries,
                // are not deleted.
                if (cacheEntry.expireTime < System.currentTimeMillis() / 1000) {
                    return null;
                } else {
                    try {
                        Type type = serviceMethod.callAdapter.responseType();
                        T body = JSON.parseObject(cacheEntry.value, type);
                        return com.alibaba.mbg.maga.android.core.retrofit.Response.success(body);
                    } catch (Exception e) {
                        Log.w("MagaManager", e);
                        return null;
                    }
                }

            }
        }
        return null;
    }


    /**
     * 强制读取缓存中的数据,不检查是否过期
     */
    final com.alibaba.mbg.maga.android.core.retrofit.Response<T> getForceCache(String cacheKey) {

        // Same two-level lookup as getCache but with no expiry test, no deletion and no copy into
        // memory, so stale data is returned as long as it parses.
        DroidCacheManager memoryCacheManager = ((NGServiceMethod) serviceMethod).cacheManager;
        CacheEntry cacheEntry = memoryCacheManager.get(cacheKey, 1);

        if (cacheEntry != null) {
            Logger.d("DroidCacheManager", "Hit Memory Key: " + cacheKey);
            cacheEntry.type = 0;
        } else if (memoryCacheManager.dbCache != null) {
            cacheEntry = memoryCacheManager.dbCache.getCacheEntry(cacheKey);
            if (cacheEntry != null) {
                Logger.d("DroidCacheManager", "Hit Database Key: " + cacheKey);
                cacheEntry.type = 1;
            } else {
                Logger.d("DroidCacheManager", "No Hit Cache Key: " + cacheKey);
                cacheEntry = null;
            }
        } else {
            Logger.d("DroidCacheManager", "No Hit Cache Key: " + cacheKey);
            cacheEntry = null;
        }

        if (cacheEntry != null && !TextUtils.isEmpty(cacheEntry.value)) {

            if (cacheEntry.type == 0) {
                Logger.d("MagaManager", "Hit Memory Cache");
                try {
                    Type type = serviceMethod.callAdapter.responseType();
                    T body = JSON.parseObject(cacheEntry.value, type);
                    return com.alibaba.mbg.maga.android.core.retrofit.Response.success(body);
                } catch (Exception e) {
                    Log.w("MagaManager", e);
                    return null;
                }
            } else if (cacheEntry.type == 1) {
                Log.w("MagaManager", "Hit Disk Cache");
                try {
                    Type type = serviceMethod.callAdapter.responseType();
                    T body = JSON.parseObject(cacheEntry.value, type);
                    return com.alibaba.mbg.maga.android.core.retrofit.Response.success(body);
                } catch (Exception e) {
                    Log.w("MagaManager", e);
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Serializes the body with fastjson and stores it in memory group 1, then in the database when
     * one exists, both with expiry now plus cacheTime seconds; for example cacheTime 600 at second
     * 1,000,000 gives 1,000,600.
     */
    final void setCache(String cacheKey, com.alibaba.mbg.maga.android.core.retrofit.Response<T> response, int cacheTime) {
        DroidCacheManager memoryCacheManager = ((NGServiceMethod) serviceMethod).cacheManager;
        String cacheData = JSON.toJSONString(response.body);
        long cacheTimeStamp = System.currentTimeMillis() / 1000 + cacheTime;
        memoryCacheManager.put(cacheKey, cacheData, cacheTimeStamp, 1);
        Logger.d("MemoryCache", "Save to database: " + cacheKey);
        if (memoryCacheManager.dbCache != null) {
            memoryCacheManager.dbCache.setCache(cacheKey, cacheData, cacheTimeStamp, 1);
        }
    }

    @Override
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> execute() throws IOException {

        // Stays 0 when statistics are off, and the later beginTime != 0 checks then skip the total
        // time.
        long beginTime = 0;
        if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {
            beginTime = SystemClock.elapsedRealtime();
        }

        statisticsItem.fromCache = false;
        com.alibaba.mbg.maga.android.core.retrofit.Response<T> response = null;

        // A cache hit is flagged with fromCache so callers can tell it from a network answer.
        if ((cacheControl == CacheControl.ONLY_CACHE)) {
            response = getCache(getCacheKey());
            if (response != null) {
                response.fromCache = true;
            }
        }

        if ((cacheControl == CacheControl.CACHE_FIRST)) {
            response = getCache(getCacheKey());
            if (response != null) {
                response.fromCache = true;
            }
        }

        if ((cacheControl == CacheControl.FORCE_CACHE)) {
            response = getForceCache(getCacheKey());
            if (response != null) {
                response.fromCache = true;
            }
        }

        // ONLY_CACHE never goes to the network, so a miss under that mode returns null.
        if (response == null && (cacheControl != CacheControl.ONLY_CACHE)) {

            // With three base URLs the loop tries indexes 0, 1 and 2, stopping at the first
            // attempt that breaks out.
            for (int i = 0; i < serviceMethod.baseUrls.size(); i++) {
                gateWaySwitchIndex = i;
                // Cleared per gateway so each attempt can mark itself executed inside the lock.
                executed = false;

                Call call;

                synchronized (this) {
                    if (executed) throw new IllegalStateException("Already executed.");
                    executed = true;

                    // A stored creation failure is rethrown at once without trying the remaining
                    // gateways.
                    if (creationFailure != null) {
                        if (creationFailure instanceof IOException) {
                            throw (IOException) creationFailure;
                        } else {
                            throw (RuntimeException) creationFailure;
                        }
                    }

                    // rawCall is reused on the first pass only: each later gateway gets a new call.
                    call = i == 0 ? rawCall : null;
                    if (call == null) {
                        try {
                            // createRawCall reads gateWaySwitchIndex, which was just set to i, so
                            // the new call targets gateway i; the result is stored back in
                            // rawCall.
                            call = rawCall = createRawCall();
                        } catch (IOException | RuntimeException e) {
                            Logger.d("NGDecode", "exception createRawCall creationFailure2");
                            creationFailure = e;
                            // Error type 3 covers creation failures and other exceptions, 2
                            // connection failures and 1 socket timeouts.
                            statisticsFailed(beginTime, 3);
                            throw e;
                        }
                    }

                }
                // A canceled call is still executed after cancel(), so the failure surfaces
                // through execute.
                if (canceled) {
                    call.cancel();
                }
                try {
                    response = parseResponse(call.execute());

                    // A response with a null body, such as a 204, moves on to the next gateway,
                    // but on the last gateway it is kept and returned.
                    if (response != null && response.body == null
                            && !isLastGateWaySwitch()) {
                        // 返回值非法 切换网关
                        executed = false;
                        continue;
                    }
                    break;
                } catch (ConnectException e) {
                    if (isLastGateWaySwitch()) {
                        statisticsFailed(beginTime, 2);
                        throw e;
                    } else {
                        // 切换网关
                        Logger.d("MasoWaLog", "切换网关");
                    }
                } catch (SocketTimeoutException e) {
                    if (isLastGateWaySwitch()) {
                        statisticsFailed(beginTime, 1);
                        throw e;
                    } else {
                        // 切换网关
                        Logger.d("MasoWaLog", "切换网关");
                    }
                } catch (Exception e) {
                    if (isLastGateWaySwitch()) {
                        statisticsFailed(beginTime, 3);
                        throw e;
                    } else {
                        // 切换网关
                        Logger.d("MasoWaLog", "切换网关");
                    }
                }
                executed = false;

            }

            // Interceptors run only when the listener list exists, there is at least one argument
            // and the body is present.
            List<ResponseInterceptor> listenerList = ((NGServiceMethod) serviceMethod).listeners;
            NGResponse ngResponse = null;
            if (response != null && response.body != null) {
                ngResponse = (NGResponse) response.body;
            }

            if (listenerList != null && args.length > 0 && ngResponse != null) {
                int count = listenerList.size();

                // 如果是 451,记录出错的网关
                if(ngResponse.code == 451){
                    // Clamps the index to the last valid gateway before looking up its host.
                    if(gateWaySwitchIndex>=((NGServiceMethod) serviceMethod).baseUrls.size()){
                        gateWaySwitchIndex = ((NGServiceMethod) serviceMethod).baseUrls.size()-1;
                    }
                    HttpUrl urlInfo = ((NGServiceMethod) serviceMethod).baseUrls.get(gateWaySwitchIndex);
                    // For code 451 the responding gateway's host is recorded on the response
                    // before interceptors see it.
                    ngResponse.gateWay = urlInfo.host;
                    Logger.d("MasoWaLog", "response code: 451 on gateway " + ngResponse.gateWay);
                }

                // A nonzero index means a backup gateway answered, which is flagged on the
                // response and in statistics.
                if (gateWaySwitchIndex>0) {
                    ngResponse.isBackupGateWay = true;
                    statisticsItem.gateWayIndex = gateWaySwitchIndex;
                }

                // Each interceptor gets args[0] as the request and the shared response, in list
                // order, so later ones see changes made by earlier ones.
                for (int i = 0; i < count; i++) {
                    ((ResponseInterceptor) listenerList.get(i))
                            .intercept((NGRequest) args[0],
                                    ngResponse);
                }

            }

            // Responses with code 451 are never cached; others are stored when cacheTime is
            // nonzero or the mode is FORCE_CACHE.
            if (ngResponse != null){
                //451返回码不缓存
                if(ngResponse.code != 451) {
                    if ((cacheTime != 0) || (cacheControl == CacheControl.FORCE_CACHE)) {
                        // The key is recomputed with the gateway index the loop ended on, so a
                        // backup gateway's answer is stored under that gateway's key.
                        setCache(getCacheKey(), response, cacheTime);
                    }
                }
            }

            if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {
                long endTime = SystemClock.elapsedRealtime();

                if (statisticsItem.waitTime != 0) {
                    statisticsItem.waitTime = (endTime - statisticsItem.waitTime);
                }

                if (beginTime != 0) {
                    statisticsItem.totalTime = (endTime - beginTime);
                }

                if (ngResponse != null) {
                    statisticsItem.code = "" + ngResponse.code;

                    // The size comes from the content length kept by parseResponse, since the
                    // stored body has no content.
                    if (response.raw != null && response.raw.body != null) {
                        statisticsItem.responseSize = response.raw.body.contentLength();
                    }
                }

                statisticsItem.success = true;
                com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.report(statisticsItem);
            }

        } else {

            // The cache path also reports success even when an ONLY_CACHE miss left response null.
            if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {
                statisticsItem.fromCache = true;

                long endTime = SystemClock.elapsedRealtime();

                if (statisticsItem.waitTime != 0) {
                    statisticsItem.waitTime = (endTime - statisticsItem.waitTime);
                }

                if (beginTime != 0) {
                    statisticsItem.totalTime = (endTime - beginTime);
                }

                if (response != null) {
                    statisticsItem.code = "" + response.raw.code;
                    statisticsItem.requestSize = 0;
                    statisticsItem.responseSize = 0;
                }

                statisticsItem.success = true;
                com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.report(statisticsItem);
            }

        }

        return response;
    }

    /**
     * Reports a failed call with the given error type, 1 for timeout, 2 for connection failure and
     * 3 for other or creation failures.
     */
    private void statisticsFailed(long beginTime, int messageCode) {
        if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {

            long endTime = SystemClock.elapsedRealtime();

            if (statisticsItem.waitTime != 0) {
                statisticsItem.waitTime = (endTime - statisticsItem.waitTime);
            }

            if (beginTime != 0) {
                statisticsItem.totalTime = (endTime - beginTime);
            }

            statisticsItem.success = false;
            statisticsItem.errorType = messageCode;
            com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.report(statisticsItem);
        }
    }

    /**
     * Wraps this call, the page info and callback options in an AsyncRequestTask and hands it to
     * the SDK request pool.
     */
    public void asynExecute(NGCallback<T> callback, boolean callbackOnUiThread,
                            com.alibaba.mbg.maga.android.core.base.model.page.PageInfo pageInfo) {
        AsyncRequestTask task = new AsyncRequestTask(this, pageInfo, callbackOnUiThread, callback);
        MagaSDKThreadPoolExecutorFactory.submitRequestTask(task);
    }

    /**
     * Hashing seqNo gives the same key for every callback of this call, which is passed to the
     * callback executor factory; the constructor always sets seqNo, and the identity hash is the
     * fallback.
     */
    final void submitCallbackTask(Runnable task) {
        int haskcode = 0;
        if (this.seqNo != null) {
            haskcode = seqNo.hashCode();
        } else {
            haskcode = hashCode();
        }
        MagaSDKThreadPoolExecutorFactory.submitCallbackTask(haskcode, task);
    }

    /**
     * Makes one asynchronous attempt at the given gateway index; a creation failure is delivered
     * to the callback as an NGState, and otherwise the raw call is enqueued with a GateWayCallback
     * that knows the index and start time.
     */
    final void asynExecute(NGCallback<T> callback, boolean callbackOnUiThread,
                     com.alibaba.mbg.maga.android.core.base.model.page.PageInfo pageInfo, int gateWaySwitchIndex) {

        long beginTime = SystemClock.elapsedRealtime();
        // The null check comes before any state is touched, so a bad callback leaves the call
        // unchanged.
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }

        Call call;
        Throwable failure;

        synchronized (this) {
            executed = false;
            this.gateWaySwitchIndex = gateWaySwitchIndex;
            if (executed) throw new IllegalStateException("Already executed.");
            executed = true;

            // The existing rawCall is reused only for gateway 0; any other index always builds a
            // new call.
            call = gateWaySwitchIndex == 0 ? rawCall : null;
            // A creation failure stored by an earlier attempt skips createRawCall and goes
            // straight to the failure callback.
            failure = creationFailure;

            if (call == null && failure == null) {
                try {
                    Logger.d("NGCode", "asynExecute");
                    call = rawCall = createRawCall();
                } catch (Throwable t) {
                    Logger.d("NGDecode", "exception createRawCall creationFailure4");
                    failure = t;
                    statisticsFailed(beginTime, 3);
                    creationFailure = t;
                }
            }
        }

        if (failure != null) {
            NGState error = new NGState();
            error.code = 6000000;
            error.msg = failure.getMessage();

            // With callbackOnUiThread the failure is posted to the main thread handler; otherwise
            // it goes through the per-call callback executor.
            if (callbackOnUiThread) {
                NGService.INSTANCE.mainThreadHandler.post(new MainThreadFailureRunnable(this,
                        callback, error));
            } else {
                submitCallbackTask(new FailureRunnable(this, callback, error));
            }
            return;
        }

        if (canceled) {
            call.cancel();
        }

        // The enqueue happens outside the lock, and the start time taken at entry lets
        // GateWayCallback measure the whole attempt.
        call.enqueue(new GateWayCallback(this, gateWaySwitchIndex, callback,
                callbackOnUiThread, pageInfo, beginTime));
    }

    /**
     * 下拉刷新，重置pageIndex和pageSize,page可用
     */
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> refresh() throws IOException {
        // pageBegin resets the call so the same object can run again, refresh rewrites the
        // request's paging fields, and update records the result for later hasNext checks.
        pageBegin();
        if (pageInfo != null) {
            pageInfo.refresh((NGRequest) (args[0]));
        }
        com.alibaba.mbg.maga.android.core.retrofit.Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * 上拉加载下一页
     */
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> nextPage() throws IOException {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.nextPage((NGRequest) (args[0]));
        }
        com.alibaba.mbg.maga.android.core.retrofit.Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * 刷新当前页
     */
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> currentPage() throws IOException {
        // Runs the request with its paging fields unchanged and records the result.
        pageBegin();
        com.alibaba.mbg.maga.android.core.retrofit.Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * 加载前一页
     */
    public com.alibaba.mbg.maga.android.core.retrofit.Response<T> prePage() throws IOException {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.prePage((NGRequest) (args[0]));
        }
        com.alibaba.mbg.maga.android.core.retrofit.Response<T> result = execute();
        if (pageInfo != null) {
            pageInfo.update(result);
        }
        return result;
    }

    /**
     * 下拉刷新异步请求
     */
    public void asynRefresh(NGCallback<T> callback, boolean callbackOnUiThread) {
        // The asynchronous variants adjust the request the same way but pass pageInfo to
        // asynExecute instead of updating it here.
        pageBegin();
        if (pageInfo != null) {
            pageInfo.refresh((NGRequest) (args[0]));
        }
        asynExecute(callback, callbackOnUiThread, pageInfo);
    }

    /**
     * 上拉加载异步请求
     */
    public void asynNextPage(NGCallback<T> callback,
                             boolean callbackOnUiThread) {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.nextPage((NGRequest) (args[0]));
        }
        asynExecute(callback, callbackOnUiThread, pageInfo);
    }

    /**
     * 刷新当前页
     */
    public void asynCurrentPage(NGCallback<T> callback,
                                boolean callbackOnUiThread) {
        pageBegin();
        asynExecute(callback, callbackOnUiThread, pageInfo);
    }

    /**
     * 加载前一页
     */
    public void asynPrePage(NGCallback<T> callback,
                            boolean callbackOnUiThread) {
        pageBegin();
        if (pageInfo != null) {
            pageInfo.prePage((NGRequest) (args[0]));
        }
        asynExecute(callback, callbackOnUiThread, pageInfo);
    }

    /**
     * 检查是否还有下一页
     *
     * @return true if has next page, false not
     */
    public boolean hasNext() {
        // Without page info the call is treated as having no further pages.
        if (pageInfo == null) {
            return false;
        } else {
            return pageInfo.hasNext();
        }
    }

    /**
     * Builds the HTTP request for the gateway at gateWaySwitchIndex and wraps it in a call from
     * the service method's factory; returns null when there are no base URLs.
     */
    @Override
    public Call createRawCall() throws IOException {

        // 计时开始
        long beginTime = 0l;
        if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {
            beginTime = SystemClock.elapsedRealtime();
        }

        Logger.d("NGCode", "createRawCall serviceMethod.toRequest");
        Request request;
        if (serviceMethod.baseUrls.isEmpty()) {
            request = null;
        } else {
            Logger.d("NGCode", "args size:" + String.valueOf(args.length) + ",url_size:"
                    + String.valueOf(serviceMethod.baseUrls.size()) + ",url_index:"
                    + String.valueOf(gateWaySwitchIndex) + ",bizType:" + bizType);
            HttpUrl url = serviceMethod.baseUrls.get(gateWaySwitchIndex);

            // 备用网关使用该网关自己的 x-mg-vid 和 x-mg-client
            Headers headers = serviceMethod.headers;
            // On a backup gateway, and only when the primary headers carry x-mg-vid, that header
            // and x-mg-client are replaced with the gateway's own values, an empty vid if the
            // gateway has none.
            if (gateWaySwitchIndex > 0 && !TextUtils.isEmpty(headers.get("x-mg-vid"))) {
                if (!TextUtils.isEmpty(url.vid)) {
                    headers = headers.newBuilder().set("x-mg-vid", url.vid)
                            .set("x-mg-client", url.client).build();
                } else {
                    headers = headers.newBuilder().set("x-mg-vid", "")
                            .set("x-mg-client", url.client).build();
                }
            }
            Logger.d("NGCode", "createRawCall toRequest\n" + headers);

            com.alibaba.mbg.maga.android.core.retrofit.RequestBuilder requestBuilder =
                    new com.alibaba.mbg.maga.android.core.retrofit.RequestBuilder(serviceMethod.httpMethod,
                            url, serviceMethod.relativeUrl, headers, serviceMethod.contentType,
                            serviceMethod.hasBody, serviceMethod.isFormEncoded, serviceMethod.isMultipart);

            com.alibaba.mbg.maga.android.core.retrofit.ParameterHandler[] handlers =
                    (com.alibaba.mbg.maga.android.core.retrofit.ParameterHandler[]) serviceMethod.parameterHandlers;
            Logger.d("NGCode", "parameterHandlers size:" + String.valueOf(handlers.length));

            // Each argument needs exactly one parameter handler; a mismatch throws before any
            // handler runs.
            int argumentCount = args != null ? args.length : 0;
            if (argumentCount != handlers.length) {
                throw new IllegalArgumentException("Argument count (" + argumentCount
                        + ") doesn't match expected count (" + handlers.length + ")");
            }

            // bizType is set before the handlers run so they can read it while filling the
            // builder.
            requestBuilder.bizType = bizType;
            for (int i = 0; i < argumentCount; i++) {
                handlers[i].apply(requestBuilder, args[i]);
            }

            Logger.d("NGCode", "requestBuilder.build();");
            request = requestBuilder.build();
        }

        // 计时结束
        Call call = null;
        if (request == null) {
            return call;
        } else {
            // The build time is measured only when statistics were enabled at entry, since
            // beginTime otherwise stays 0.
            if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {
                long endTime = SystemClock.elapsedRealtime();
                if (beginTime != 0) {
                    statisticsItem.buildRequestTime = (endTime - beginTime);
                    // requestSize is taken from the body length when the request has a body.
                    if (request.body != null) {
                        statisticsItem.requestSize = request.body.contentLength();
                    }
                }
            }
            Call.Factory callFactory = serviceMethod.callFactory;

            call = callFactory.newCall(request);

        }
        return call;
    }


    /**
     * Clears cancel, rawCall, creationFailure and executed so the call can be reused for another
     * page, sets a 600-second cache time, and creates page info once from args[0] according to
     * pageType; later pages reuse that instance.
     */
    private void pageBegin() {
        canceled = false;
        rawCall = null;
        creationFailure = null;
        executed = false;

        if (com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter.enabled) {

            long endTime = SystemClock.elapsedRealtime();

            // The wait time becomes the time elapsed since the statistics item was created.
            statisticsItem.waitTime = (endTime - statisticsItem.createTime);
        }

        cacheTime(60 * 10);
        String type = ((NGServiceMethod) serviceMethod).pageType;
        // An empty pageType, "none" or an unknown type leaves pageInfo null, so the paging methods
        // then act as plain executes.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("index")) {
                if (pageInfo == null) {
                    if (args.length > 0) {
                        pageInfo = new com.alibaba.mbg.maga.android.core.base.model.page.index.IndexPageInfo();
                        pageInfo.init((NGRequest) (args[0]));
                    }
                }
            } else if (type.equals("cursor")) {
                if (pageInfo == null) {
                    if (args.length > 0) {
                        pageInfo = new com.alibaba.mbg.maga.android.core.base.model.page.cursor.CursorPageInfo();
                        pageInfo.init((NGRequest) (args[0]));
                    }
                }
            } else if (type.equals("none")) {
            }
        }
    }
}
