/*
 * Collects everything a request needs: URL, host ids, a key-value map or a list of combined items,
 * paging or cursor data, cache switches, the reply class and a JSON parameter object. Builder
 * fills one instance in place and build hands back that same instance, so Builder calls made after
 * build still change it. ToCreator assembles the JSON parameter object from an ordered chain of
 * key-value holders, and putCursorPageToParams writes the cursor into that object. hashCode and
 * toString both derive from the URL and the parameter text, read under a lock on the parameter
 * object.
 */
package cn.brivovia.library.network.net.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.library.network.net.model.ReqItemEx;
import cn.brivovia.library.network.net.model.ReqOptionEx;
import cn.brivovia.library.network.net.model.paging.ICache;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.base.Function2;
import cn.brivovia.library.util.base.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求的参数封装;除特殊原因外使用对应的Builder去创建
 *
 * @see Builder
 */
public class RequestParams {


    /**
     * url
     */
    private String url;

    /**
     * 提交的数据
     */
    private Map<String, Object> mData;

    //合并提交时有用
    private String combineMode;
    /**
     * Items for a combined request, appended by addCombineData and addCombineDataEx in call order.
     */
    private List<ReqItemEx> mCombineData;

    /**
     * Defaults to true, set both here and again in the constructor.
     */
    private boolean m9EncryptEnable = true;

    /**
     * 分页的数据
     */
    private ParamsPage paramsPage;

    /**
     * Not copied onto the Request by BrivoViaRequestTaskEx; it reaches the server only as
     * maxPageFlag inside params after putCursorPageToParams.
     */
    private CursorPage cursorPage;
    /**
     * HTTP请求的 HOST
     */
    private int host;
    /**
     * HTTP请求的 API HOST
     */
    private int apiHost;

    private Class clazz;

    /**
     * Reply class that BrivoViaRequestTaskEx parses the response into; distinct from clazz, which
     * that task does not read.
     */
    private Class mType;

    /**
     * Passed unchanged to Request.setCacheTime; 0 until set.
     */
    private int mCacheTime;

    /**
     * Null unless set; Builder.setParams replaces null with an empty object, but the plain setter
     * stores null as given.
     */
    private JSONObject params;

    private String alias;
    private Class iCache;

    /**
     * Private so instances come from Builder; starts with an empty map and list so the add methods
     * never meet null.
     */
    private RequestParams() {
        mData = new HashMap<>();
        mCombineData = new ArrayList<>();
        m9EncryptEnable = true;
    }

    public ReqOptionEx getOption() {
        // A null or empty combine mode makes getOption return null; otherwise a new option object
        // is built on each call.
        if (TextUtils.isEmpty(combineMode)) return null;
        ReqOptionEx options = new ReqOptionEx();
        options.setCombineMode(combineMode);
        return options;
    }

    public Map<String, Object> getData() {
        return mData;
    }

    public List<ReqItemEx> getCombineData() {
        return mCombineData;
    }

    public Class getClassType() {
        return mType;
    }

    public void setClassType(Class clazz) {
        this.mType = clazz;
    }

    public static ToCreator toCreator() {
        return new ToCreator();
    }

    /**
     * 是否启用强制请求的功能,默认关闭
     */
    private boolean forceRequestEnable;
    /**
     * 是否启用请求的内存缓存
     */
    private boolean memoryCacheEnable;
    private boolean dataCacheEnable;
    /**
     * Passed to Request.setCacheKey as given, null if never set.
     */
    private String cacheKey;


    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isForceRequestEnable() {
        return forceRequestEnable;
    }

    public void setForceRequestEnable(boolean forceRequestEnable) {
        this.forceRequestEnable = forceRequestEnable;
    }

    public boolean isMemoryCacheEnable() {
        return memoryCacheEnable;
    }

    public void setMemoryCacheEnable(boolean memoryCacheEnable) {
        this.memoryCacheEnable = memoryCacheEnable;
    }

    public boolean isDataCacheEnable() {
        return dataCacheEnable;
    }

    public void setDataCacheEnable(boolean dataCacheEnable) {
        this.dataCacheEnable = dataCacheEnable;
    }

    public boolean isM9EncryptEnable() {
        return m9EncryptEnable;

    }

    public void setM9EncryptEnable(boolean m9EncryptEnable) {
        this.m9EncryptEnable = m9EncryptEnable;
    }


    public int getCacheTime() {
        return mCacheTime;
    }

    public void setCacheTime(int mCacheTime) {
        this.mCacheTime = mCacheTime;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setParams(JSONObject params) {
        this.params = params;
    }

    public int getHost() {
        return host;
    }

    public int getApiHost() {
        return apiHost;
    }

    public void setHost(int host) {
        this.host = host;
    }

    public void setApiHost(int apiHost) {
        this.apiHost = apiHost;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ParamsPage getParamsPage() {
        return paramsPage;
    }

    public void setParamsPage(ParamsPage paramsPage) {
        this.paramsPage = paramsPage;
    }

    public RequestParams appendParamsPage(ParamsPage paramsPage) {
        setParamsPage(paramsPage);
        return this;
    }

    public CursorPage getCursorPage() {
        return cursorPage;
    }

    public void setCursorPage(CursorPage cursorPage) {
        this.cursorPage = cursorPage;
    }

    public RequestParams appendCursorPage(CursorPage cursorPage) {
        setCursorPage(cursorPage);
        return this;
    }

    /**
     * Writes the cursor's maxId into the JSON parameters as maxPageFlag and does nothing when
     * params or cursorPage is null; with org.json a null maxId removes an existing maxPageFlag
     * instead. The lock on params matches the one in hashCode and toString.
     */
    public RequestParams putCursorPageToParams() {
        try {
            if (params != null) {
                synchronized (params) {
                    if (cursorPage != null) {
                        params.put("maxPageFlag", cursorPage.getMaxId());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    /**
     * Creates a new ICache instance from the stored class on every call through its no-argument
     * constructor; no class gives null, and any instantiation or cast failure is logged and also
     * gives null.
     */
    public ICache getCache() {
        if (getICache() != null)
            try {
                return (ICache) getICache().newInstance();
            } catch (Exception e) {
                NgLog.warn((Object) "TaskParams#getCache", "cache error");
            }
        return null;
    }

    public Class getICache() {
        return iCache;
    }

    public void setICache(Class iCache) {
        this.iCache = iCache;
    }

    /**
     * Shared stateless factory that turns a page number and size into a ParamsPage.
     */
    public static Function2<Integer, Integer, ParamsPage> identity() {
        return ParamsPageImpl.INSTANCE;
    }

    /**
     * Shared stateless factory that turns a sinceId and maxId into a CursorPage.
     */
    public static Function2<String, String, CursorPage> cursor() {
        return CursorPageImpl.INSTANCE;
    }
    private enum CursorPageImpl implements Function2<String, String, CursorPage> {
        INSTANCE;

        @Override
        public CursorPage apply(String sinceId, String maxId) {
            // Both ids must be non-null, yet only maxId is kept: the result's sinceId stays null.
            Preconditions.checkNotNull(sinceId);
            Preconditions.checkNotNull(maxId);
            return new CursorPage(maxId);
        }

        public CursorPage apply(String maxId) {
            // Supplies a fixed non-null text as sinceId so the null check passes; the two-argument
            // form then discards it.
            return apply("CursorPage", maxId);
        }

        @Override
        public String toString() {
            return "CursorPage";
        }
    }
    private enum ParamsPageImpl implements Function2<Integer, Integer, ParamsPage> {
        INSTANCE;

        @Override
        public ParamsPage apply(Integer page, Integer size) {
            // Null Integer arguments are rejected here before the constructor unboxes them.
            Preconditions.checkNotNull(page);
            Preconditions.checkNotNull(size);
            return new ParamsPage(page, size);
        }

        @Override
        public String toString() {
            return "ParamsPage";
        }
    }


    /**
     * 分页的参数
     */
    public static class ParamsPage {
        /**
         * Page and size stay 0 when the no-argument constructor is used.
         */
        private int page;
        private int size;

        public ParamsPage() {
        }

        public ParamsPage(int page, int size) {
            this.page = page;
            this.size = size;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Example: page 2 and size 20 give {"page":2,"size":20}; null is returned only on a
         * JSONException.
         */
        public String toJsonString() {
            try {
                JSONObject object = new JSONObject();
                object.put("page", page);
                object.put("size", size);
                return object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Holds the ids for cursor paging; of the two, only maxId is read by putCursorPageToParams.
     */
    public static class CursorPage {
        private String maxId;
        private String sinceId;

        public CursorPage() {

        }

        public String getSinceId() {
            return sinceId;
        }

        public void setSinceId(String sinceId) {
            this.sinceId = sinceId;
        }

        public String getMaxId() {
            return maxId;
        }

        public void setMaxId(String maxId) {
            this.maxId = maxId;
        }

        public CursorPage(String maxId) {

            this.maxId = maxId;
        }

        public CursorPage(String sinceId, String maxId) {
            this.sinceId = sinceId;
            this.maxId = maxId;
        }
    }

    /**
     * Wraps one RequestParams created in its constructor; every setter writes straight into that
     * instance.
     */
    public static class Builder {
        private RequestParams mReqParams;

        public Builder() {
            mReqParams = new RequestParams();
        }

        public RequestParams build() {
            // mReqParams is assigned only in the constructor, so this branch always returns the
            // same instance and repeated build calls share it.
            if (mReqParams != null) {
                return mReqParams;
            }
            return new RequestParams();
        }

        public Builder setCombineMode(String combineMode) {
            this.mReqParams.combineMode = combineMode;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            this.mReqParams.cacheKey = cacheKey;
            return this;
        }

        /**
         * 添加RESTful接口提交的参数
         */
        public Builder addData(String key, int value) {
            // Keys go into a HashMap, so a repeated key replaces its earlier value and insertion
            // order is not kept.
            mReqParams.mData.put(key, value);
            return this;
        }

        public Builder addData(String key, long value) {
            mReqParams.mData.put(key, value);
            return this;
        }

        public Builder addData(String key, boolean value) {
            mReqParams.mData.put(key, value);
            return this;
        }

        public Builder addData(String key, String value) {
            mReqParams.mData.put(key, value);
            return this;
        }

        public Builder addData(String key, Object value) {
            mReqParams.mData.put(key, value);
            return this;
        }

        /**
         * 添加RESTful接口提交的参数
         */
        public Builder addCombineData(String service, String id, Map<String, Object> params) {

            // The map is copied shallowly, so later changes to the caller's map do not reach the
            // item; defaults are page 1, size 4 and empty extra info.
            return addCombineDataEx(service, id, params == null ? null : new HashMap<>(params),
                    1, 4, "");
        }

        /**
         * 添加RESTful接口提交的参数
         */
        public Builder addCombineDataEx(String service, String id, Map<String, Object> params, int pageNo, int pageSize, String extraInfo) {
            ReqItemEx itemData = new ReqItemEx();
            itemData.setService(service);
            itemData.setId(id);
            itemData.setPage(pageNo, pageSize, extraInfo);
            itemData.setData(params);
            // Items are appended, so the same service and id may appear more than once.
            mReqParams.mCombineData.add(itemData);
            return this;
        }

        public Builder setClassType(Class ycClass) {
            mReqParams.mType = ycClass;
            return this;
        }

        public Builder setForceRequestEnable(boolean forceRequestEnable) {
            mReqParams.forceRequestEnable = forceRequestEnable;
            return this;
        }

        public Builder setMemoryCacheEnable(boolean memoryCacheEnable) {
            mReqParams.memoryCacheEnable = memoryCacheEnable;
            return this;
        }

        public Builder setDataCacheEnable(boolean dataCacheEnable) {
            mReqParams.dataCacheEnable = dataCacheEnable;
            return this;
        }


        public Builder setCacheTime(int cacheTime) {
            mReqParams.mCacheTime = cacheTime;
            return this;
        }

        public Builder setParams(JSONObject params) {
            // Null becomes an empty JSONObject, so the request's data entry is sent as {} rather
            // than an empty string and putCursorPageToParams has an object to write into.
            params = params == null ? new JSONObject() : params;
            mReqParams.setParams(params);
            return this;
        }

        public Builder setParamsPage(ParamsPage paramsPage) {
            // Null becomes a page of 0 and size 0, which setupRequest then sends as page 0 and
            // size 0 instead of omitting them.
            paramsPage = paramsPage == null ? new ParamsPage() : paramsPage;
            mReqParams.setParamsPage(paramsPage);
            return this;
        }

        public Builder setCursorPage(CursorPage cursorPage) {
            // Null becomes a CursorPage with both ids null, so putCursorPageToParams then puts no
            // maxPageFlag value.
            cursorPage = cursorPage == null ? new CursorPage() : cursorPage;
            mReqParams.setCursorPage(cursorPage);
            return this;
        }

        public Builder setHost(int host) {
            mReqParams.setHost(host);
            return this;
        }

        public Builder setApiHost(int host) {
            mReqParams.setApiHost(host);
            return this;
        }

        public Builder setAlias(@NonNull String alias) {
            mReqParams.setAlias(alias);
            return this;
        }

        public Builder setUrl(String url) {
            // Null or empty becomes an empty string, so setupRequest never receives a null path
            // from here.
            if (TextUtils.isEmpty(url)) url = "";
            mReqParams.setUrl(url);

            return this;
        }

        public Builder setClass(@NonNull Class clazz) {
            mReqParams.setClazz(clazz);
            return this;
        }

        public Builder setICache(Class iCache) {
            mReqParams.setICache(iCache);
            return this;
        }
    }

    /**
     * Builds a JSONObject from key-value pairs kept in a singly linked chain behind an empty head
     * holder; holderTail always points at the last holder, so each add is constant time.
     */
    public static final class ToCreator {
        private ValueHolder holderHead;
        private ValueHolder holderTail;

        private ToCreator() {
            this.holderHead = new ValueHolder();
            holderTail = holderHead;
        }

        public ToCreator add(String key, @Nullable Object value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable String value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable boolean value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable int value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable long value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable JSONObject value) {
            return addHolder(key, value);
        }

        public ToCreator add(String key, @Nullable JSONArray value) {
            return addHolder(key, value);
        }

        /**
         * Adds a holder whose key stays null.
         */
        @Deprecated
        public ToCreator addValue(@Nullable Object value) {
            return addHolder(value);
        }

        public JSONObject build() {
            JSONObject jsonObject = new JSONObject();
            try {
                // Starts after the head, which holds no pair; null values are skipped, and a
                // repeated key keeps the last value because put replaces it.
                ValueHolder temp = holderHead.next;
                while (temp != null) {
                    if (temp.param != null) {
                        jsonObject.put(temp.key, temp.param);
                    }
                    temp = temp.next;
                }
            } catch (JSONException e) {
                // A JSONException stops the walk, and the pairs added before it are returned.
                e.printStackTrace();
            }
            return jsonObject;
        }


        private ValueHolder addHolder() {
            ValueHolder holder = new ValueHolder();
            holderTail.next = holder;
            holderTail = holder;
            return holderTail;
        }

        private ToCreator addHolder(@Nullable Object param) {

            ValueHolder holder = addHolder();
            holder.param = param;
            return this;
        }

        private ToCreator addHolder(String key, @Nullable Object param) {

            ValueHolder holder = addHolder();
            holder.param = param;
            // A null key is rejected here, after the holder has been linked in.
            holder.key = Preconditions.checkNotNull(key);
            return this;
        }

        private final static class ValueHolder {
            ValueHolder next;
            String key;
            Object param;
        }
    }


    @Override
    public int hashCode() {
        // A null params contributes the text null, so url "/a" with no params hashes the string
        // "/anull"; the lock matches putCursorPageToParams.
        String s = null;
        if (params != null) {
            synchronized (params) {
                s = params.toString();
            }
        }
        String string = url + s;

        return ("" + string).hashCode();
    }

    @Override
    public String toString() {
        String s = null;
        if (params != null) {
            synchronized (params) {
                s = params.toString();
            }
        }
        // Same text as hashCode uses, so url "/a" with params {"k":1} gives "/a{"k":1}".
        String string = url + s;

        return "" + string;
    }
}
