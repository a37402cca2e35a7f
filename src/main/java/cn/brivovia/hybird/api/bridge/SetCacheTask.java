/*
 * Stores a string value sent by the page in CacheManager under a key, with a lifetime taken from
 * maxAge.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.cache.CacheManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import org.json.JSONObject;

final class SetCacheTask extends BaseTask {

    final JSONObject params;

    SetCacheTask(ThreadType threadType, JSONObject jSONObject) {
        super(threadType);
        this.params = jSONObject;
    }

    @Override
    public final void run() {
        CacheManager cacheManager = CacheManager.getInstance();
        try {
            String key;
            String value = null;
            if (this.params.has("key")) {
                key = this.params.getString("key");
            } else {
                key = null;
            }
            if (this.params.has("value")) {
                value = this.params.getString("value");
            }
            // maxAge is 0 when absent and is divided by 1000 below; for example, 90000 becomes 90,
            // and anything under 1000 becomes 0.
            long maxAge = this.params.has("maxAge") ? this.params.getLong("maxAge") : 0;
            // Nothing is stored if either key or value is missing.
            if (!(key == null || value == null)) {
                cacheManager.put(key, value, (int)(maxAge / 1000L), true);
            }
        } catch (Exception e) {
            // Any error, such as a maxAge that is not a number, is only logged.
            StatLogger.warn("%s setCache failed: %s", "JSBridge#", e);
        }
    }
}
