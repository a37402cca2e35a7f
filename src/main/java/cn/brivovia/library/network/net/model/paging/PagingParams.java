/*
 * Holds what a paging request needs: path, host, cache settings, JSON body params, page numbers,
 * result and cache classes, and the cursor flag. Builder fills one instance in place, while
 * cacheClass, maxPage, apiHost and forceRequestEnabled are public fields set directly. The request
 * classes read these fields, GenericRequest calls putMaxPage just before sending, and createCache
 * supplies the paging tasks' optional PageCache.
 */
package cn.brivovia.library.network.net.model.paging;

import android.text.TextUtils;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.base.Function2;
import cn.brivovia.library.util.base.Preconditions;

import org.json.JSONException;
import org.json.JSONObject;

public final class PagingParams {
    String tag;
    public String requestPath;
    boolean memoryCacheEnabled;
    boolean dataCacheEnabled;
    int cacheTime;
    public JSONObject params;
    PageParams pageParams;
    int host;
    public int apiHost;
    public Class resultClass;
    public Class cacheClass;
    public MaxPage maxPage;
    public boolean forceRequestEnabled;

    private PagingParams() {
    }

    public static ParamsBuilder builder() {
        return new ParamsBuilder();
    }

    /**
     * Locks on the params object, as hashCode and toString do, while adding maxPageFlag into it in
     * place. A JSONException is ignored, and the method returns this for chaining.
     */
    public final PagingParams putMaxPage() {
        try {
            if (params != null) {
                synchronized (params) {
                    if (params != null && maxPage != null) {
                        params.put("maxPageFlag", maxPage.maxPageFlag);
                    }
                }
            }
        } catch (JSONException ignored) {

        }
        return this;
    }

    /**
     * Reflectively calls the class's no-argument constructor on every call. A null cacheClass
     * gives null; any failure, including a class that is not a PageCache, is logged and also gives
     * null, which the paging tasks treat as having no cache.
     */
    public final PageCache createCache() {
        try {
            return cacheClass != null ? (PageCache) cacheClass.newInstance() : null;
        } catch (Exception e) {
            StatLogger.error("TaskParams#getCache", "cache error");
            return null;
        }
    }

    /**
     * Joins requestPath with the params JSON text: path "/list" with params {"a":1} hashes
     * "/list{"a":1}", and null params end the string in "null". Because putMaxPage edits params,
     * the hash changes after it runs.
     */
    @Override
    public final int hashCode() {
        String params = null;
        if (this.params != null) {
            synchronized (this.params) {
                params = this.params.toString();
            }
        }
        return ("" + requestPath + params).hashCode();
    }

    @Override
    public final String toString() {
        String params = null;
        if (this.params != null) {
            synchronized (this.params) {
                params = this.params.toString();
            }
        }
        return "" + requestPath + params;
    }

    /**
     * Turns an Integer page and size into PageParams; arguments of any other type fail the cast.
     */
    enum ParamsPageFactory implements Function2 {
        INSTANCE;

        @Override
        public final Object apply(Object arg1, Object arg2) {
            Integer page = (Integer) arg1;
            Integer size = (Integer) arg2;

            Preconditions.checkNotNull(page);
            Preconditions.checkNotNull(size);

            return new PageParams(page, size);
        }

        @Override
        public final String toString() {
            return "ParamsPage";
        }
    }

    /**
     * Takes a String value and a String maxPageFlag, requires both, and builds the MaxPage from
     * the flag alone.
     */
    enum CursorPageFactory implements Function2 {
        INSTANCE;

        @Override
        public final Object apply(Object arg1, Object arg2) {
            String value = (String) arg1;
            String maxPageFlag = (String) arg2;

            Preconditions.checkNotNull(value);
            Preconditions.checkNotNull(maxPageFlag);

            return new MaxPage(maxPageFlag);
        }

        @Override
        public final String toString() {
            return "CursorPage";
        }
    }

    public static final class MaxPage {
        public String maxPageFlag;

        public MaxPage() {
        }

        public MaxPage(String maxPageFlag) {
            this.maxPageFlag = maxPageFlag;
        }
    }

    public static final class PageParams {
        public int page;
        public int size;

        public PageParams() {
        }

        public PageParams(int page, int size) {
            this.page = page;
            this.size = size;
        }

        /**
         * Page 2 with size 20 gives {"page":2,"size":20}; null is returned if the JSON cannot be
         * built.
         */
        public final String toJson() {
            try {
                JSONObject json = new JSONObject();
                json.put("page", page);
                json.put("size", size);
                return json.toString();
            } catch (JSONException ignored) {

            }

            return null;
        }
    }

    /**
     * Collects pairs in insertion order in a singly linked list behind an empty head node, so put
     * appends at the tail and toJson walks from head.next.
     */
    public static final class ParamsBuilder {
        private ParamNode head;
        private ParamNode tail;

        ParamsBuilder() {
            head = new ParamNode();
            tail = head;
        }

        public final ParamsBuilder put(String key, boolean value) {
            return put(key, Boolean.valueOf(value));
        }

        public final ParamsBuilder put(String key, int value) {
            return put(key, Integer.valueOf(value));
        }

        public final ParamsBuilder put(String key, long value) {
            return put(key, Long.valueOf(value));
        }

        public ParamsBuilder put(String key, Object value) {
            ParamNode node = new ParamNode();
            tail.next = node;
            tail = node;

            node.value = value;
            node.key = Preconditions.checkNotNull(key);

            return this;
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();

            try {
                ParamNode node = head.next;

                // Null values are skipped, and a repeated key keeps the value added last because
                // JSONObject.put replaces it. A JSONException ends the walk, and the pairs added
                // so far are returned.
                while (node != null) {
                    if (node.value != null) {
                        json.put(node.key, node.value);
                    }

                    node = node.next;
                }
            } catch (JSONException ignored) {
            }

            return json;
        }

        private static final class ParamNode {
            String key;
            Object value;
            ParamNode next;

            ParamNode() {
            }
        }
    }

    /**
     * Fills one PagingParams in place; build returns that same object, so setters called after
     * build still change it.
     */
    public static final class Builder {
        public PagingParams params;

        public Builder() {
            params = new PagingParams();
        }

        public final Builder setMemoryCacheEnabled(boolean memoryCacheEnabled) {
            params.memoryCacheEnabled = memoryCacheEnabled;
            return this;
        }

        public final Builder setDataCacheEnabled(boolean dataCacheEnabled) {
            params.dataCacheEnabled = dataCacheEnabled;
            return this;
        }

        public final Builder setCacheTime(int cacheTime) {
            params.cacheTime = cacheTime;
            return this;
        }

        public final Builder setParams(JSONObject params) {
            // A null argument becomes an empty JSONObject; if setParams is never called, the field
            // stays null.
            if (params == null) {
                params = new JSONObject();
            }

            this.params.params = params;
            return this;
        }

        public final Builder setPageParams(PageParams param) {
            // A null argument becomes PageParams with page 0 and size 0, for which PagingRequest
            // adds no paging to the body.
            if (param == null) {
                param = new PageParams();
            }

            params.pageParams = param;
            return this;
        }

        public final Builder setHost(int host) {
            params.host = host;
            return this;
        }

        public final Builder setTag(String tag) {
            params.tag = tag;
            return this;
        }

        public final Builder setRequestPath(String requestPath) {
            if (TextUtils.isEmpty(requestPath)) {
                requestPath = "";
            }

            params.requestPath = requestPath;
            return this;
        }

        public final Builder setResultClass(Class clazz) {
            params.resultClass = clazz;
            return this;
        }

        public final PagingParams build() {
            return params != null ? params : new PagingParams();
        }
    }
}
