/*
 * Keeps red-point counts in the app's preference storage as one JSON object per key, and refreshes
 * them through a CountRequestTask when the entry is missing or older than the expiry window. load
 * either reports the key ready at once or starts the task with this object as its CountListener.
 * onCountLoaded then merges the new counts, stamps the local time, recomputes the parent flag and
 * reports ready. The static readers and markClicked/clearParent work on the same stored JSON,
 * where each sub-key maps to an object holding count and last_click_time, and parent is 1 while
 * any sub-key count is above zero.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuildCountCache  implements CountRequestTask.CountListener {

    public static final String LAST_LOCAL_TIME_KEY = "last_local_time";

    public static final String LAST_CLICK_TIME_KEY = "last_click_time";

    public static final String PARENT_KEY = "parent";

    public static final String COUNT_KEY = "count";

    /**
     * 默认5分钟过期
     */
    public static final long DEFAULT_EXPIRE_MS = 1000 * 60 * 5;

    /**
     * This is the maximum age in milliseconds of a stored entry before load refetches it; the
     * default is 1000*60*5 = 300000 ms.
     */
    private long expireTime = DEFAULT_EXPIRE_MS;

    private CacheReadyListener listener;

    public GuildCountCache() {
    }

    public GuildCountCache(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * 加载缓存
     */
    public void load(CountRequestTask task, CacheReadyListener listener) {
        this.listener = listener;
        String key = task.getCacheKey();

        String json = GlobalContext.getInstance().getStorage().getString(key,null);
        if(TextUtils.isEmpty(json)) {
            // 如果不存在缓存，请求获取，并缓存
            request(task);
        }else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                long lastLocalTime = jsonObject.optLong(LAST_LOCAL_TIME_KEY);
                // Age is measured from last_local_time, which onCountLoaded writes. With the
                // default window an entry stamped 400000 ms ago is expired (400000 > 300000),
                // while one stamped 200000 ms ago is reported ready. A missing timestamp reads as
                // 0, so such an entry counts as expired.
                boolean expired = (System.currentTimeMillis() - lastLocalTime) > expireTime;
                if(expired) {
                    // 如果过期了，重新请求，并缓存
                    request(task);
                } else {
                    // 如果没过期，回调onReady
                    if(null != this.listener) {
                        this.listener.onCacheReady(key);
                    }
                }
            } catch (JSONException e) {
                // If the stored text is not valid JSON, the warning is logged and neither the
                // request nor the ready callback happens.
                NgLog.w(e);
            }
        }
    }

    public static long getLastClickTime(String key,String subKey) {
        return getLastClickTime(key,null,subKey);
    }

    /**
     * buildKey appends keyId to key, and the two-argument overload passes null so key is used as
     * is. An empty key or subKey, or nothing stored, gives 0.
     */
    public static long getLastClickTime(String key,String keyId,String subKey) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return 0L;
        }
        key = buildKey(key,keyId);
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        String json = prefStore.getString(key,null);
        if(TextUtils.isEmpty(json)) {
            return 0L;
        }
        long lastClickTime = 0L;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject subJsonObject = jsonObject.optJSONObject(subKey);
            // A sub-key with no object, or an object with no last_click_time, ends in the 0
            // default, either through the broad catch or through optLong's default.
            lastClickTime = subJsonObject.optLong(LAST_CLICK_TIME_KEY);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return lastClickTime;
    }

    public static int getCount(String key,String keyId,String subKey) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return 0;
        }
        key = buildKey(key,keyId);
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        String json = prefStore.getString(key,null);
        if(TextUtils.isEmpty(json)) {
            return 0;
        }
        int count = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject subJsonObject = jsonObject.optJSONObject(subKey);
            count = subJsonObject.optInt(COUNT_KEY);
        } catch (Exception e) {
            NgLog.w(e);
        }
        return count;
    }

    /**
     * Marks subKey as seen: its count becomes 0 and its last_click_time becomes now, then parent
     * is recomputed before the JSON is written back. Nothing is written when key or subKey is
     * empty or no entry is stored.
     */
    public static void markClicked(String key,String keyId,String subKey) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        key = buildKey(key,keyId);
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        String json = prefStore.getString(key,null);
        if(TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONObject subJsonObject = jsonObject.optJSONObject(subKey);
            subJsonObject.put(COUNT_KEY,0);
            subJsonObject.put(LAST_CLICK_TIME_KEY,System.currentTimeMillis());
            // 如果所有孩子都点击过了，则parent为0
            jsonObject.put(PARENT_KEY,!allZero(jsonObject) ? 1 : 0);
        } catch (JSONException e) {
            NgLog.w(e);
        }
        if(null != jsonObject) {
            prefStore.putString(key,jsonObject.toString());
        } else {
            prefStore.remove(key);
        }
    }

    /**
     * Top-level values that are not objects, such as last_local_time and parent, are skipped, so
     * only sub-key objects decide the result; an entry with no sub-keys yields true.
     */
    private static boolean allZero(JSONObject jsonObject) {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = String.valueOf(keys.next());
            JSONObject subJsonObject = jsonObject.optJSONObject(key);
            if(subJsonObject == null) {
                continue;
            }
            int count = subJsonObject.optInt(COUNT_KEY);
            if(count > 0) {
                // 只要count在任何一个SubKey上大于0，则表示还有未点击的
                return false;
            }
        }
        return true;
    }

    /**
     * Sets parent to 0 without touching any sub-key count, so the flag can disagree with the
     * counts until the next markClicked or onCountLoaded.
     */
    public static void clearParent(String key,String keyId){
        if(TextUtils.isEmpty(key)) {
            return;
        }
        key = buildKey(key,keyId);
        PrefStore prefStore = GlobalContext.getInstance().getStorage();
        String json = prefStore.getString(key,null);
        if(TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            jsonObject.put(PARENT_KEY,0);
        } catch (JSONException e) {
            NgLog.w(e);
        }
        if(null != jsonObject) {
            prefStore.putString(key,jsonObject.toString());
        } else {
            prefStore.remove(key);
        }
    }

    private void request(CountRequestTask task) {
        task.start(this);
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCountLoaded(String cacheKey, Map<String, Integer> counts) {
        if(TextUtils.isEmpty(cacheKey)) {
            return;
        }
        // 更新缓存
        String json = GlobalContext.getInstance().getStorage().getString(cacheKey,null);
        JSONObject jsonObject;
        if(TextUtils.isEmpty(json)) {
            jsonObject = new JSONObject();
        } else {
            jsonObject = JsonUtils.parseJsonObjectOrNull(json);
        }
        try {
            // 添加时间戳
            jsonObject.put(LAST_LOCAL_TIME_KEY,System.currentTimeMillis());
        } catch (Exception e) {
        }
        // 未点击过
        boolean parent = false;
        // parent becomes true as soon as any fetched count is above 0, and a null or empty map
        // leaves it 0. Sub-keys stored earlier but absent from counts keep their old count and do
        // not affect parent here.
        if(null != counts) {
            Iterator<String> keys = counts.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                int count = counts.get(key);
                setCount(jsonObject, key, count);
                if(!parent && count > 0) {
                    parent = true;
                }
            }
        }
        try {
            // 设置Parent的值
            jsonObject.put(PARENT_KEY,parent ? 1 : 0);
        } catch (JSONException e) {
        }

        if(null != jsonObject) {
            GlobalContext.getInstance().getStorage().putString(cacheKey,jsonObject.toString());
        }

        if(null != listener) {
            listener.onCacheReady(cacheKey);
        }
    }

    /**
     * Creates the sub-key object when it is missing and overwrites only its count, leaving other
     * fields such as last_click_time intact.
     */
    private void setCount(JSONObject jsonObject,String key,int count) {
        JSONObject countObject = jsonObject.optJSONObject(key);
        if(countObject == null) {
            countObject = new JSONObject();
        }
        try {
            countObject.put(COUNT_KEY,count);
        } catch (JSONException e) {
        }

        try {
            jsonObject.put(key,countObject);
        } catch (JSONException e) {
        }
    }

    /**
     * Example: ("red_point_guild_manager_count", "42") gives "red_point_guild_manager_count_42".
     * An empty keyId returns key unchanged, and an empty key returns null.
     */
    public static String buildKey(String key,String keyId) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return key + (TextUtils.isEmpty(keyId) ? "" : "_" + keyId);
    }

    public static interface CacheReadyListener {
        void onCacheReady(String cacheKey);
    }
}
