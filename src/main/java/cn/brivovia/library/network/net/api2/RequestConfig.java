/*
 * Settings for one ConfigurableRequest, made through RequestConfigBuilder because the constructor
 * is private. Builder methods write into a single config instance and return the builder for
 * chaining. build returns that same instance, so builder calls made after build still change it.
 * hashCode and toString both come from requestPath followed by the JSON text of data.
 */
package cn.brivovia.library.network.net.api2;

import android.text.TextUtils;

import cn.brivovia.library.network.net.model.ReqItemEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RequestConfig {

    public String combineMode;
    public Class resultClass;
    String requestPath;
    public int host;
    int apiHostFlag;
    public boolean memoryCacheEnabled;
    public boolean dataCacheEnabled;
    boolean forceRequestEnabled;
    boolean flagsEnabled = true;
    String cacheKey;
    int cacheTime;
    public Map<String, Object> params = new HashMap<>();
    JSONObject data;
    public PageInfo2 page;
    List<ReqItemEx> items = new ArrayList<>();

    private RequestConfig() {
    }

    /**
     * Example: path "/a" with null data hashes the string "/anull". equals is not overridden, so
     * equal hashes do not make two configs equal.
     */
    @Override
    public final int hashCode() {
        String jsonParams = null;
        if (data != null) {
            // Holds data's monitor while serializing; this only keeps out writers that lock the
            // same object.
            synchronized (data) {
                jsonParams = data.toString();
            }
        }
        String ss = requestPath + jsonParams;
        return ("" + ss).hashCode();
    }

    @Override
    public final String toString() {
        final String jsonParams;
        if (data == null)
            jsonParams = null;
        else
            synchronized (data) {
                jsonParams = data.toString();
            }
        String ss = requestPath + jsonParams;
        return "" + ss;
    }

    /**
     * The fields are package-private and read by configureRequest; the no-argument constructor
     * leaves both at 0.
     */
    public static final class PageInfo2 {
        int pageIndex;//第几页
        int pageSize;//每页显示行数

        public PageInfo2() {
        }

        public PageInfo2(int pageIndex, int pageSize) {
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
        }
    }

    public static final class RequestConfigBuilder {
        public RequestConfig config = new RequestConfig();

        public final RequestConfig build() {
            // config is a public field, so it can be null here; in that case a fresh empty config
            // is returned.
            return config != null ? config : new RequestConfig();
        }

        /**
         * putInt, putLong and putString share the params map, so a later put with the same key
         * replaces the earlier value.
         */
        public final RequestConfigBuilder putInt(String key, int value) {
            config.params.put(key, value);
            return this;
        }

        public final RequestConfigBuilder putLong(String key, long value) {
            config.params.put(key, value);
            return this;
        }

        public final RequestConfigBuilder putString(String key, String value) {
            config.params.put(key, value);
            return this;
        }

        /**
         * Copies the map, so later changes to the caller's map do not reach the item; null data
         * throws from the HashMap copy. The page defaults are 1 and 4, with an empty node key.
         */
        public final RequestConfigBuilder addItem(String module, String method, Map<String, Object> data) {
            addItemWithPage(module, method, new HashMap<>(data), 1, 4, "");
            return this;
        }

        /**
         * Unlike addItem, this keeps the map it is given; items are stored in call order.
         */
        public final RequestConfigBuilder addItemWithPage(String module, String method, Map<String, Object> data, int pnNumber, int pnSize, String bodyPageNodeKey) {
            ReqItemEx item = new ReqItemEx();
            item.setService(module);
            item.setId(method);
            // The page number is sent as given in pnNumber.
            item.setPage(pnNumber, pnSize, bodyPageNodeKey);
            item.setData(data);
            config.items.add(item);

            return this;
        }

        public final RequestConfigBuilder setResultClass(Class clazz) {
            config.resultClass = clazz;
            return this;
        }

        public final RequestConfigBuilder setHost(int host) {
            config.host = host;
            return this;
        }

        public final RequestConfigBuilder useApiHost(int apiHostFlag) {
            config.apiHostFlag = 1;
            return this;
        }

        public final RequestConfigBuilder setRequestPath(String requestPath) {
            // null and "" both become "".
            config.requestPath = TextUtils.isEmpty(requestPath) ? "" : requestPath;
            return this;
        }
    }

}
