/*
 * Keeps per-key tip counts as JSON in the app's storage and answers reads of them. requestCount
 * makes this object the request's listener and sends the request. onCountResult then merges the
 * returned counts into the JSON stored under the count key, stamps the local time, sets a parent
 * flag and notifies the CountListener. The static readers parse the stored JSON again on each call
 * and fall back to 0 on missing or bad data.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

import android.text.TextUtils;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class GuildTipCounter implements GuildCountRequest.CountRequestListener {
    public long expireDuration;
    public CountListener listener;

    public GuildTipCounter() {
        // Default lifetime is 300000 ms, which is five minutes.
        this.expireDuration = 300000;
    }

    public GuildTipCounter(long expireDuration) {
        this.expireDuration = expireDuration;
    }

    public void requestCount(GuildCountRequest request) {
        // Set before sending, so that the request can call back onCountResult on this object.
        request.listener = this;
        Request sapageRequest = request.buildRequest();
        NetworkRequestManager.getInstance().sendRequest(sapageRequest, request);
    }

    @Override
    public final void onCountResult(String countKey, Map<String, Integer> counts) {
        // Without a key there is nowhere to store the counts, so the result is dropped and the
        // listener is not notified.
        if (TextUtils.isEmpty(countKey)) {
            return;
        }
        JSONObject json;
        String object = AppVersionStep.getInstance().getStorage().getString(countKey, null);
        if (TextUtils.isEmpty(object)) {
            json = new JSONObject();
        } else {
            // Starting from the stored JSON keeps other fields inside each child object and keeps
            // keys absent from this result; only count is overwritten.
            json = DensityUtil.parseJsonObject(object);
        }

        DensityUtil.put(json, "last_local_time", System.currentTimeMillis());

        // parent becomes 1 when any returned count is above zero. For example, counts {a:0, b:3}
        // give parent 1, while null or all-zero counts give 0. Keys kept from earlier results do
        // not affect parent.
        boolean hasNewTip = false;
        if (counts != null) {
            hasNewTip = false;
            Set<String> keys = counts.keySet();
            for (String key : keys) {
                int value = counts.get(key);
                JSONObject keyObject = json.optJSONObject(key);
                if (keyObject == null) {
                    keyObject = new JSONObject();
                }
                DensityUtil.putInt(keyObject, "count", value);
                DensityUtil.put(json, key, keyObject);
                if (!hasNewTip && value > 0) {
                    hasNewTip = true;
                }
            }
        }

        DensityUtil.put(json, "parent", hasNewTip ? 1 : 0);
        if (json != null) {
            AppVersionStep.getInstance().getStorage().putString(countKey, json.toString());
        }
        if (listener != null) {
            listener.onCountUpdated();
        }
    }

    /**
     * Reads last_click_time for childType from the JSON stored under buildKey(countKey, null),
     * which is countKey itself. An empty countKey or childType, or no stored value, yields 0.
     * Unparsable JSON or a missing child object also yields 0, after the error is logged.
     */
    public static long getLastClickTime(String countKey, String parentType, String childType) {
        long time = 0;
        if (!TextUtils.isEmpty(countKey) && !TextUtils.isEmpty(childType)) {
            String key = buildKey(countKey, null);
            String localCountStr = AppVersionStep.getInstance().getStorage().getString(key, null);
            if (!TextUtils.isEmpty(localCountStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(localCountStr);
                    JSONObject childCount = jsonObject.optJSONObject(childType);
                    time = childCount.optLong("last_click_time");
                } catch (Exception e) {
                    StatLogger.error(e);
                }
            }
        }
        return time;
    }

    /**
     * Same lookup for the child's count, but the storage key is buildKey(countKey, parentType).
     * For example, countKey "guild" with parentType "apply" reads "guild_apply", while an empty
     * parentType reads just "guild".
     */
    public static int getCount(String countKey, String parentType, String childType) {
        int count = 0;
        if (!TextUtils.isEmpty(countKey) && !TextUtils.isEmpty(childType)) {
            String key = buildKey(countKey, parentType);
            String localCountStr = AppVersionStep.getInstance().getStorage().getString(key, null);
            if (!TextUtils.isEmpty(localCountStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(localCountStr);
                    JSONObject childCount = jsonObject.optJSONObject(childType);
                    count = childCount.optInt("count");

                } catch (Exception e) {
                    StatLogger.error(e);
                }
            }
        }
        return count;
    }

    /**
     * Adds "_" plus childType only when childType is non-empty; an empty parentType yields null
     * rather than a key.
     */
    public static String buildKey(String parentType, String childType) {
        if (TextUtils.isEmpty(parentType)) {
            return null;
        }
        return parentType + (TextUtils.isEmpty(childType) ? "" : "_" + childType);
    }

    /**
     * Stops at the first child object whose count is above 0. Entries that are not objects, such
     * as last_local_time and parent, are skipped by optJSONObject, so only child counts matter. An
     * object with no keys counts as empty.
     */
    public static boolean isCountEmpty(JSONObject countData) {
        boolean noTipCount = true;
        Iterator<String> keys = countData.keys();
        while (keys.hasNext()) {
            String type = String.valueOf(keys.next());
            JSONObject typeObj = countData.optJSONObject(type);
            if (typeObj != null && typeObj.optInt("count") > 0) {
                noTipCount = false;
                break;
            }
        }
        return noTipCount;
    }

    /**
     * Called at the end of onCountResult, after the merged counts have been written to storage.
     */
    public interface CountListener {
        void onCountUpdated();
    }
}
