/*
 * Carries everything one paged request needs: url, alias, JSON params, host numbers, cache flags,
 * the cache class and the parsed-object class, plus either a page-number ParamsPage or a cursor
 * CursorPage. Builder fills one TaskParams and build returns that same object, so setters called
 * on the builder afterwards still change it. ToCreator assembles the JSON params from an ordered
 * chain of key/value holders. identity() and cursor() return singleton factories for the two page
 * types. hashCode and toString both come from the url plus the params text, and getCache
 * instantiates the cache class through reflection.
 */
package cn.brivovia.library.network.net.model.paging;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.base.BiFactory;
import cn.brivovia.library.util.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持2种分页请求方式
 * 1. Identity Request
 * 2. Cursor Request
 */
public class TaskParams {
    private String alias;
    private String url;

    private boolean forceRequestEnable; // 是否强制请求网络数据(不使用缓存)
    private boolean memoryCacheEnable; // 开启memory缓存

    private boolean dataCacheEnable; // 开启缓存
    private int mCacheTime; //独立设置缓存的过期时间

    /**
     * Passed by the loaders to ICache.findCacheData as the type of the cached objects.
     */
    private Class clazz;
    private JSONObject params;
    private ParamsPage paramsPage;
    private CursorPage cursorPage;

    private int host;
    private int apiHost;

    private Class iCache; //缓存类

    /**
     * 构造者，TaskParams 只能通过它创建
     */
    public static class Builder {

        /**
         * Created once per Builder and returned by every build call, so one builder never produces
         * two independent instances.
         */
        private TaskParams mTaskParams;

        public Builder() {
            mTaskParams = new TaskParams();
        }

        public Builder setForceRequestEnable(boolean forceRequestEnable) {
            mTaskParams.forceRequestEnable = forceRequestEnable;
            return this;
        }

        public Builder setMemoryCacheEnable(boolean memoryCacheEnable) {
            mTaskParams.memoryCacheEnable = memoryCacheEnable;
            return this;
        }

        public Builder setDataCacheEnable(boolean dataCacheEnable) {
            mTaskParams.dataCacheEnable = dataCacheEnable;
            return this;
        }

        public Builder setCacheTime(int cacheTime) {
            mTaskParams.mCacheTime = cacheTime;
            return this;
        }

        public Builder setParams(JSONObject params) {
            // A null argument becomes an empty JSONObject, so putCursorPageToParams has an object
            // to write into.
            if (params == null)
                params = new JSONObject();

            mTaskParams.setParams(params);
            return this;
        }

        public Builder setParamsPage(ParamsPage paramsPage) {
            // Null becomes a default ParamsPage whose page and size are 0.
            if (paramsPage == null)
                paramsPage = new ParamsPage();

            mTaskParams.setParamsPage(paramsPage);
            return this;
        }

        public Builder setCursorPage(CursorPage cursorPage) {
            // Null becomes a CursorPage whose sinceId and maxId are both null.
            if (cursorPage == null)
                cursorPage = new CursorPage();

            mTaskParams.setCursorPage(cursorPage);
            return this;
        }

        public Builder setHost(int host) {
            mTaskParams.setHost(host);
            return this;
        }

        public Builder setApiHost(int host) {
            mTaskParams.setApiHost(host);
            return this;
        }

        public Builder setAlias(@NonNull String alias) {
            mTaskParams.setAlias(alias);
            return this;
        }
        public Builder setUrl(String url) {
            // Null or empty becomes "", so toString and hashCode start from "" instead of the text
            // "null".
            if (TextUtils.isEmpty(url))
                url = "";

            mTaskParams.setUrl(url);
            return this;
        }

        public Builder setClass(@NonNull Class clazz) {
            mTaskParams.setClazz(clazz);
            return this;
        }
        public Builder setICache(Class cacheInstance) {
            mTaskParams.setICache(cacheInstance);
            return this;
        }

        public TaskParams build() {
            if (mTaskParams != null) {
                return mTaskParams;
            }

            return new TaskParams();
        }
    }

    /**
     * Returns a new ToCreator with an empty chain on every call.
     */
    public static ToCreator toCreator() {
        return new ToCreator();
    }

    /**
     * @see Builder
     * @see ParamsPage
     * @see CursorPage
     */
    private TaskParams() {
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

    public int getCacheTime() {
        return mCacheTime;
    }

    public void setCacheTime(int cacheTime) {
        mCacheTime = cacheTime;
    }

    /**
     * @return The ParsedObject.class
     */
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

    public void setApiHost(int host) {
        this.apiHost = host;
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

    public TaskParams.ParamsPage getParamsPage() {
        return paramsPage;
    }

    public void setParamsPage(TaskParams.ParamsPage paramsPage) {
        this.paramsPage = paramsPage;
    }

    public TaskParams appendParamsPage(TaskParams.ParamsPage paramsPage) {
        setParamsPage(paramsPage);
        return this;
    }

    public TaskParams.CursorPage getCursorPage() {
        return cursorPage;
    }

    public void setCursorPage(TaskParams.CursorPage cursorPage) {
        this.cursorPage = cursorPage;
    }

    public TaskParams appendCursorPage(TaskParams.CursorPage cursorPage) {
        setCursorPage(cursorPage);
        return this;
    }

    /**
     * Copies the cursor's maxId into params under maxPageFlag and returns this for chaining. It
     * locks on params, the same lock hashCode and toString take while reading it. Null params or a
     * null cursor does nothing, and a JSONException is only printed. A null maxId removes any
     * earlier maxPageFlag, because JSONObject.put with a null value removes the key.
     */
    public TaskParams putCursorPageToParams() {
        try {
            if (params != null) {
                synchronized (params) {
                    if (params != null && cursorPage != null) {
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
     * Uses the class's no-argument constructor, so each call yields a separate ICache. Any failure
     * is logged and turned into null, which the loaders treat as "no cache".
     */
    public ICache getCache() {
        if (getICache() != null) {
            try {
                return (ICache) getICache().newInstance();
            } catch (Exception e) {
                NgLog.warn("TaskParams#getCache", "cache error");
            }
        }
        return null;
    }

    public Class getICache() {
        return iCache;
    }

    public void setICache(Class iCacheClass) {
        this.iCache = iCacheClass;
    }

    /**
     * 页面的顺序，从前向后翻页使用
     */
    public static class ParamsPage {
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
         * For page 2 and size 10 this gives {"page":2,"size":10}; it returns null if the JSON put
         * fails.
         */
        public String toJsonString() {
            JSONObject object = new JSONObject();
            String result = null;
            try {
                object.put("page", page);
                object.put("size", size);
                result = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * 页面的游标
     */
    public static class CursorPage {
        private String sinceId; //上一页ID
        private String maxId; //下一页ID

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
     * 按页码分页的参数工厂
     *
     * @see BiFactory
     */
    public static BiFactory<Integer, Integer, TaskParams.ParamsPage> identity() {
        return ParamsPageImpl.INSTANCE;
    }

    /**
     * A single-constant enum, so identity() always hands back the same stateless factory.
     */
    private enum ParamsPageImpl implements BiFactory<Integer, Integer, TaskParams.ParamsPage> {
        INSTANCE;

        @Override
        public TaskParams.ParamsPage apply(Integer page, Integer size) {
            Preconditions.checkNotNull(page);
            Preconditions.checkNotNull(size);
            // Both values are checked before being unboxed into the int constructor, where a null
            // would fail anyway.
            return new ParamsPage(page, size);
        }

        @Override
        public String toString() {
            return "ParamsPage";
        }
    }

    /**
     * 按游标分页的参数工厂
     *
     * @see BiFactory
     */
    public static BiFactory<String, String, TaskParams.CursorPage> cursor() {
        return CursorPageImpl.INSTANCE;
    }

    private enum CursorPageImpl implements BiFactory<String, String, TaskParams.CursorPage> {
        INSTANCE;

        @Override
        public CursorPage apply(String since, String max) {
            Preconditions.checkNotNull(since);
            Preconditions.checkNotNull(max);
            // Only max is kept, as maxId; sinceId stays null in the returned page.
            return new CursorPage(max);
        }

        public CursorPage apply(String max) {
            // A fixed non-null text is passed as since so the two-argument null check passes; only
            // max ends up in the result.
            return apply("CursorPage", max);
        }

        @Override
        public String toString() {
            return "CursorPage";
        }
    }

    @Override
    public int hashCode() {
        // The params text is read under the params lock, like putCursorPageToParams, so it is not
        // read during that write. For example, url "a" and params {"p":1} hash the string
        // a{"p":1}, and null params add the text "null".
        String param = null;
        if (params != null) {
            synchronized (params) {
                param = params.toString();
            }
        }

        String temp = "";
        temp += url + param;
        return temp.hashCode();
    }

    @Override
    public String toString() {
        // Gives the same url-plus-params string that hashCode hashes.
        String param = null;
        if (params != null) {
            synchronized (params) {
                param = params.toString();
            }
        }

        String temp = "";
        temp += url + param;

        return temp;
    }


    /**
     * Generates instances of {@link JSONObject}. Can set any {@link JSONObject} value.
     */
    public static final class ToCreator {
        /**
         * One node of a singly linked list; entries added through addValue leave key null.
         */
        private static final class ValueHolder {
            Object param;
            String key;

            ValueHolder next;
        }

        /**
         * An empty sentinel node; build starts from holderHead.next, and new holders are linked
         * after holderTail.
         */
        private ValueHolder holderHead = new ValueHolder();

        private ValueHolder holderTail = holderHead;

        private ToCreator() {
        }

        /**
         * Add a new param without a key to expected {@link JSONObject}. The old parameters will be reserved if you
         * call this method multi times.
         *
         * @param param the param value
         * @return builder because expected generate new parameters of {@link JSONObject}.
         */
        @Deprecated
        public ToCreator addValue(@Nullable Object param) {
            return addHolder(param);
        }

        /**
         * Add a new key/value param to expected {@link JSONObject}.The old parameters will be reserved if you call this method multi times.
         *
         * @param key   the param key
         * @param param the param value, If the value is marked {@link Nullable},
         *              when value is null, will not be added to final {@link JSONObject}.
         * @return builder because expected generate new parameters of {@link JSONObject}
         */
        public ToCreator add(String key, @Nullable Object param) {
            return addHolder(key, param);
        }

        /**
         * add string value
         * {@link #add(String, Object)}
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable String value) {
            return addHolder(key, value);
        }

        /**
         * add boolean param
         * {@link #add(String, Object)}
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable boolean value) {
            return addHolder(key, value);
        }

        /**
         * add int param
         * {@link #add(String, Object)}
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable int value) {
            return addHolder(key, value);
        }

        /**
         * add long param
         * {@link #add(String, Object)}
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable long value) {
            return addHolder(key, value);
        }

        /**
         * add JSONObject param
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable JSONObject value) {
            return addHolder(key, value);
        }

        /**
         * add JSONArray param
         * {@link #add(String, Object)}
         *
         * @see #add(String, Object)
         */
        public ToCreator add(String key, @Nullable JSONArray value) {
            return addHolder(key, value);
        }

        /**
         * Build expected the json object.
         *
         * @return A new instance of {@link JSONObject}.
         */
        public JSONObject build() {
            // Holders are put in the order they were added; null values are skipped, and a
            // repeated key keeps the later value. A JSONException ends the loop early and returns
            // the entries put so far.
            JSONObject param = new JSONObject();
            try {
                for (ValueHolder holder = holderHead.next; holder != null; holder = holder.next) {
                    if (holder.param != null) {
                        param.put(holder.key, holder.param);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param;
        }

        /**
         * Links a new empty holder after the current tail and makes it the tail, so insertion
         * order is kept.
         */
        private ValueHolder addHolder() {
            ValueHolder holder = new ValueHolder();
            holderTail.next = holder;
            holderTail = holder;

            return holder;
        }

        private ToCreator addHolder(@Nullable Object param) {
            addHolder().param = param;
            return this;
        }

        private ToCreator addHolder(String key, @Nullable Object param) {
            ValueHolder holder = addHolder();
            holder.param = param;
            holder.key = Preconditions.checkNotNull(key);

            return this;
        }
    }
}
