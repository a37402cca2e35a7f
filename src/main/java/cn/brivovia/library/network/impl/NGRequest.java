/*
 * Describes one network call as a mutable builder and hands itself to NGNetwork to run. It holds
 * the target (an explicit URL, a host plus API name, or a bare API name for net type 1), the
 * PostBody parameters, headers, cache strategy and timing flags. Net type decides how getUrl
 * resolves the address, whether put turns JSON values into strings, and which PostBodyFactory
 * branch builds headers and body. That conversion happens at put time, so set the net type before
 * adding parameters. hashCode and the default cache key come from host, API name, version and
 * parameters.
 */
package cn.brivovia.library.network.impl;

import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.network.protocal.post.PostBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求
 */
public class NGRequest {
    /**
     * 请求的URL
     */
    private String mUrl;

    /**
     * 请求的Host
     */
    private String mHost;

    /**
     * 接口名
     */
    private String mApiName;

    /**
     * 接口版本
     */
    private String mApiVersion = "1.0";

    /**
     * 请求头部
     */
    private Map<String, String> mHeaders;

    /**
     * 请求参数
     */
    private final PostBody mParams = new PostBody();

    /**
     * 网络类型
     */
    private int mNetType = 0;

    /**
     * 网络策略
     */
    private final NetStrategy mStrategy = new NetStrategy(0);

    /**
     * 请求耗时记录
     */
    private long mStartTime;

    /**
     * 回调运行线程
     */
    private int mCallbackWorker = 0;

    /**
     * 重试次数
     */
    private int mRetryTime = 1;
    /**
     * Only stored and returned here; no logic in this class reads it.
     */
    private boolean mHadResponseCache;

    /**
     * Default net type 0 means getUrl falls back to the client service host when no host is set.
     */
    public NGRequest() {
    }

    public NGRequest(int netType) {
        mNetType = netType;
    }

    public NGRequest(String apiName) {
        mApiName = apiName;
    }

    public String getApiName() {
        return mApiName;
    }

    /**
     * Resolves the address in priority order: a non-empty explicit URL wins, net type 1 returns
     * the API name unchanged, otherwise host and API name are joined. Example: host "h" with API
     * name "/a" or "a" both give "h/a".
     */
    public String getUrl() {
        String url = mUrl;
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        if (mNetType == 1) {
            return mApiName;
        }
        String host = mHost;
        // An empty host is filled from NGHost only for net types 0 and 2; any other type keeps the
        // empty or null value.
        if (TextUtils.isEmpty(host)) {
            if (mNetType == 0) {
                host = NGHost.CLIENT_SERVICE.getHost();
            } else if (mNetType == 2) {
                host = NGHost.FILE_SERVICE.getHost();
            }
        }
        // A leading slash on the API name means no separator is added, so "/a" does not turn into
        // "h//a".
        if (!TextUtils.isEmpty(mApiName) && mApiName.startsWith("/")) {
            url = String.format("%s%s", host, mApiName);
        } else {
            url = String.format("%s/%s", host, mApiName);
        }
        return url;
    }

    public String getHost() {
        return mHost;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    public NGRequest setUrl(String url) {
        mUrl = url;
        return this;
    }

    public NGRequest setHost(NGHost host) {
        return setHost(host.getHost());
    }

    public NGRequest setHost(String host) {
        mHost = host;
        return this;
    }

    public NGRequest setApiName(String apiName) {
        mApiName = apiName;
        return this;
    }

    public NGRequest setApiName(String apiName, String apiVersion) {
        mApiName = apiName;
        mApiVersion = apiVersion;
        return this;
    }

    /**
     * The header map is created lazily, so getHeaders returns null until the first header is
     * added; a repeated key replaces the earlier value.
     */
    public NGRequest addHeader(String key, String value) {
        if (mHeaders == null) {
            mHeaders = new HashMap<String, String>();
        }
        mHeaders.put(key, value);
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public boolean isHadResponseCache() {
        return mHadResponseCache;
    }

    public void setHadResponseCache(boolean mHadResponseCache) {
        this.mHadResponseCache = mHadResponseCache;
    }

    /**
     * 获取post数据实体
     *
     * @return 获取post数据实体
     */
    public PostBody getParams() {
        return mParams;
    }

    /**
     * 设置数据
     *
     * @param data post传输的数据 key-value格式
     * @deprecated {@link #setParamData(JSONObject)} / {@link #setParamData(JSONArray)}
     */
    @Deprecated
    public NGRequest setParamData(Object data) {
        mParams.setData(data);
        return this;
    }

    /**
     * 设置请求数据
     *
     * @param data 请求数据
     */
    public NGRequest setParamData(JSONObject data) {
        mParams.setData(data);
        return this;
    }

    /**
     * 设置请求数据
     *
     * @param data 请求数据
     */
    public NGRequest setParamData(JSONArray data) {
        mParams.setData(data);
        return this;
    }

    /**
     * 设置option对象
     *
     * @param option option对象
     * @return NGRequest
     * @deprecated
     */
    @Deprecated
    public NGRequest setOption(JSONObject option) {
        mParams.setOption(option);
        return this;
    }

    @Deprecated
    public NGRequest setClientEx(JSONObject clientEx) {
        mParams.setClientEx(clientEx);
        return this;
    }

    public int getStrategyType() {
        return mStrategy.getType();
    }

    public NetStrategy getStrategy() {
        return mStrategy;
    }

    public boolean isMTop() {
        return mNetType == 1;
    }

    /**
     * Only the first page (page 1 or lower) switches to strategy 2; later pages leave the strategy
     * as it was, e.g. page 3 keeps whatever was set before.
     */
    public NGRequest setStrategyByPage(int page) {
        if (page <= 1) {
            setStrategy(2);
        }
        return this;
    }

    /**
     * A non-zero type with no positive cache time gets 60. A fresh request starts at cache time 0,
     * so setStrategy(2) yields type 2 with 60, and switching back to 0 keeps that 60.
     */
    public NGRequest setStrategy(int strategyType) {
        mStrategy.setType(strategyType);
        if (strategyType != 0 && mStrategy.getCacheTime() <= 0) {
            mStrategy.setCacheTime(60);
        }
        return this;
    }

    /**
     * 设置网络策略
     *
     * @param strategyType 策略类型
     * @param cacheTime    缓存时间
     */
    public NGRequest setStrategy(int strategyType, int cacheTime) {
        // Sets both values exactly as given with no 60 default, so a cacheTime of 0 stays 0.
        mStrategy.setType(strategyType);
        mStrategy.setCacheTime(cacheTime);
        return this;
    }

    public int getCallbackWorker() {
        return mCallbackWorker;
    }

    public NGRequest setCallbackWorker(int callbackWorker) {
        mCallbackWorker = callbackWorker;
        return this;
    }

    public int getRetryTime() {
        return mRetryTime;
    }

    public NGRequest setRetryTime(int retryTime) {
        this.mRetryTime = retryTime;
        return this;
    }

    /**
     * Copies every key of parent into the parameters; for net type 1 each value is first
     * serialized with fastjson and stored as a string. A null parent is ignored.
     */
    public NGRequest putAll(JSONObject parent) {
        if (parent != null) {
            for (String key : parent.keySet()) {
                if (mNetType == 1) {
                    put(key, JSON.toJSONString(parent.get(key)));
                } else {
                    mParams.put(key, parent.get(key));
                }
            }
        }
        return this;
    }

    public NGRequest put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, Integer value) {
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, Boolean value) {
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, Long value) {
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, JSONArray value) {
        // Net type 1 sends JSON values as strings, so the array is serialized here; the object and
        // list overloads below do the same.
        if (mNetType == 1) {
            return put(key, JSON.toJSONString(value));
        }
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, JSONObject value) {
        if (mNetType == 1) {
            return put(key, JSON.toJSONString(value));
        }
        mParams.put(key, value);
        return this;
    }

    public NGRequest put(String key, List value) {
        if (mNetType == 1) {
            return put(key, JSON.toJSONString(value));
        }
        mParams.put(key, value);
        return this;
    }

    public NGRequest setPaging(JSONObject paging) {
        mParams.setPaging(paging);
        return this;
    }

    public NGRequest setPaging(int page, int rows) {
        mParams.setPaging(page, rows);
        return this;
    }

    public NGRequest setPaging(int page) {
        mParams.setPaging(page);
        return this;
    }

    /**
     * 添加附件
     */
    public NGRequest addAttachment(Uri attachment) {
        // The first attachment wraps the JSON string buildPost returns at this moment, which also
        // runs header building; parameters added after this call are not part of that string.
        mParams.addAttachment(
                new PostBody.Attachment(buildPost()),
                new PostBody.Attachment(attachment)
        );
        return this;
    }

    /**
     * 获取附件列表
     */
    public Map<String, PostBody.Attachment> getAttachmentList() {
        return mParams.getAttachmentList();
    }

    /**
     * 设置接口的网络类型
     *
     * @param netType 网络类型
     */
    public NGRequest setNetType(int netType) {
        mNetType = netType;
        return this;
    }

    /**
     * 获取接口的网络类型
     */
    public int getNetType() {
        return mNetType;
    }

    /**
     * 获取请求需要post的数据
     *
     * @return 需要post的json串
     */
    public String buildPost() {
        // Headers are built before the body and the returned header map is discarded here; both
        // calls dispatch on this request's net type inside PostBodyFactory.
        PostBodyFactory.getInstance().buildHeaders(this);
        JSONObject param = PostBodyFactory.getInstance().buildPost(this, mParams);
        return param.toJSONString();
    }

    /**
     * 执行请求
     */
    public <T> void execute(DataCallback<T> callback) {
        // Runs through the shared NGNetwork instance; executeList uses the same call and only
        // narrows the callback type to a page result.
        NGNetwork.getInstance().asyncCall(this, callback);
    }

    /**
     * 执行分页请求
     */
    public <T> void executeList(DataCallback<PageResult<T>> callback) {
        NGNetwork.getInstance().asyncCall(this, callback);
    }

    /**
     * 同步请求
     */
    public NGResponse executeSync() {
        return NGNetwork.getInstance().syncCall(this);
    }

    /**
     * Net type 1 from the start, so getUrl returns the API name itself and JSON parameters are
     * stringified on put.
     */
    public static NGRequest createMtop(String apiName) {
        return new NGRequest(1).setApiName(apiName);
    }

    public static NGRequest createMtop() {
        return new NGRequest(1);
    }

    public static NGRequest create() {
        return new NGRequest();
    }

    @Override
    public int hashCode() {
        // Hashes host, API name, version and the PostBody's own hashCode; URL, headers, net type
        // and strategy take no part, so requests differing only there share a hash and a default
        // cache key.
        List<Object> obj = new ArrayList<>();
        obj.add(mHost);
        obj.add(mApiName);
        obj.add(mApiVersion);
        obj.add(mParams);
        return obj.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    private String mCacheKey;

    /**
     * Without an explicit key this is the API name plus the hash, e.g. "a_12345" for API name "a";
     * it is recomputed on each call, so it follows later parameter changes.
     */
    public String getCacheKey() {
        if (TextUtils.isEmpty(mCacheKey)) {
            return String.format("%s_%s", mApiName, hashCode());
        }
        return mCacheKey;
    }

    /**
     * 设置缓存key
     */
    public void setCacheKey(String cacheKey) {
        // The API name is prefixed when this is called, e.g. "a" and "k" give "a_k"; changing the
        // API name afterwards does not update the stored key.
        mCacheKey = String.format("%s_%s", mApiName, cacheKey);
    }

    /**
     * 设置开始时间
     *
     * @param timeMills 时间毫秒
     */
    public void setStartTime(long timeMills) {
        mStartTime = timeMills;
    }

    /**
     * 获取开始时间
     */
    public long getStartTime() {
        return mStartTime;
    }

    private boolean mShouldAnalysis;

    /**
     * 判断接口是否需要进行耗时分析
     */
    public boolean isShouldAnalysis() {
        return mShouldAnalysis;
    }

    /**
     * 设置是否进行接口分析
     *
     * @param shouldAnalysis 是否进行接口分析
     */
    public void setShouldAnalysis(boolean shouldAnalysis) {
        mShouldAnalysis = shouldAnalysis;
    }

    @Override
    public String toString() {
        // fastjson serializes this bean through its public getters, so derived values such as
        // getUrl and getCacheKey appear in the output.
        return JSON.toJSONString(this);
    }

}
