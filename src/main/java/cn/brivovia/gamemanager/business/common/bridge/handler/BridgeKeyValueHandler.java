/*
 * Serves four bridge methods that store string values by key. The cache pair persists a JSON map
 * in app storage under one fixed key, and the session pair keeps values in memory for the lifetime
 * of this handler instance. handle reads key, value and the clearCache flag from the params and
 * routes by method name. The cache map is loaded lazily on first use and rewritten whole after
 * every change; every helper is synchronized on the handler, so load, update and save happen
 * together.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Scheme handler for set common fields and value
 *
 */
@BridgeHandler.BridgeMethods(names = {
        BridgeKeyValueHandler.SET_CACHE,
        BridgeKeyValueHandler.GET_CACHE,
        BridgeKeyValueHandler.SET_SESSION,
        BridgeKeyValueHandler.GET_SESSION,
})
public class BridgeKeyValueHandler extends BridgeHandlerBase {

    public static final String SET_CACHE = "setCache";
    public static final String GET_CACHE = "getCache";
    public static final String SET_SESSION = "setSession";
    public static final String GET_SESSION = "getSession";

    private static final String CACHE_MAP_KEY = "bridge_key_value_cache_map";
    // 持久化缓存数据
    private JSONObject cacheJson;
    // 存放内存数据
    private final HashMap<String, String> sessionMap = new HashMap<>();

    @Override
    public Object handle(BridgeHost host, String methodName, JSONObject extras) {
        if (extras == null) {
            return null;
        }
        String key = extras.getString("key");
        String value = extras.getString("value");
        // clearCache true makes a get call remove the key after reading it, giving a read-once
        // value; set calls ignore it.
        boolean readAndClear = extras.getBooleanValue("clearCache");

        if (GET_CACHE.equals(methodName)) {
            return getCacheValue(key, readAndClear);
        } else if (SET_CACHE.equals(methodName)) {
            return setCacheValue(key, value);
        } else if (GET_SESSION.equals(methodName)) {
            return getSessionValue(key, readAndClear);
        } else if (SET_SESSION.equals(methodName)) {
            return setSessionValue(key, value);
        }

        return null;
    }

    private synchronized void loadCache() {
        if (cacheJson == null) {
            String cache = GlobalContext.getInstance().getStorage().getString(CACHE_MAP_KEY, (String) null);
            if (!TextUtils.isEmpty(cache)) {
                try {
                    cacheJson = JSON.parseObject(cache);
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
            if (cacheJson == null) {
                cacheJson = new JSONObject();
            }
        }
    }

    private synchronized void saveCache() {
        if (cacheJson != null) {
            GlobalContext.getInstance().getStorage().putString(CACHE_MAP_KEY, cacheJson.toJSONString());
        }
    }

    private synchronized String getCacheValue(String key, boolean clear) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        loadCache();
        // containsKey separates a stored null from an absent key; both return null, but only a
        // present key is removed and saved.
        if (cacheJson.containsKey(key)) {
            String value = cacheJson.getString(key);
            if (clear) {
                cacheJson.remove(key);
                saveCache();
            }
            return value;
        }

        return null;
    }

    private synchronized String setCacheValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        loadCache();

        cacheJson.put(key, value);
        saveCache();
        // Returns the string "true" rather than a boolean; an empty or null key returns null,
        // which the async path reports as failure.
        return "true";
    }

    private synchronized String getSessionValue(String key, boolean clear) {
        if (TextUtils.isEmpty(key) && !sessionMap.containsKey(key)) {
            return null;
        }

        // A missing key simply returns null from the map, and removing an absent key changes
        // nothing.
        String value = sessionMap.get(key);
        if (clear) {
            sessionMap.remove(key);
        }

        return value;
    }

    private synchronized String setSessionValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        sessionMap.put(key, value);
        return "true";
    }
}
