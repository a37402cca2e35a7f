/*
 * Loads the discovery list through a combined home request and gives each entry a lasttime carried
 * over from the cached copy of the list. mergeLastTimes reads that cache from AppVersionStep
 * storage and matches new entries to cached ones by code. It then writes the merged list and the
 * server's currTime back to storage. parseResult parses the merged string into a Bundle that also
 * keeps the raw string under discovery_list.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.model.HomeCombineRequests;
import cn.brivovia.gamemanager.home.index.model.pojo.DiscoveryItemModel;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.simpledatastorage.KeyValueStore;
import cn.brivovia.library.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiscoveryListRequest extends AbstractCombineRequest {

    public DiscoveryListRequest() {
        super(HomeCombineRequests.buildDiscoveryRequestInfo(), 1);
    }

    @Override
    protected final void configureRequest(Request request) {
        super.configureRequest(request);
        // The app's version name goes into the combined request alongside the base parameters set
        // by the superclass.
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        // Both a failed result and any exception while merging or parsing become a
        // ResponseException with no message.
        if (!result.checkResult()) {
            throw new ResponseException();
        } else {
            try {
                String discoveryListString = mergeLastTimes(result.getData().toString());
                Bundle discoveryBundleData = DiscoveryItemModel.parseDiscoveryBundleData(discoveryListString);
                discoveryBundleData.putString("discovery_list", discoveryListString);
                return discoveryBundleData;
            } catch (Exception e) {
                throw new ResponseException();
            }
        }
    }

    /**
     * 合并新旧列表的更新时间，如果有新的条目，则lasttime显示"0000-00-00 00:00:00"
     */
    private static String mergeLastTimes(String data) throws ResponseException {
        // The cached list is read before anything is written, so the merge compares against the
        // previous run's list.
        KeyValueStore keyValueStore = AppVersionStep.getInstance().getStorage();
        String cacheData = keyValueStore.getString("pref_key_discovery_list", null);
        JSONArray lastJsonArray = new JSONArray();
        JSONObject json;
        try {
            json = new JSONObject(data);
        } catch (JSONException e) {
            throw new ResponseException(e);
        }
        // The combined response is an object keyed by each request type's ordinal as a string; for
        // example, ordinal 0 gives key "0", and the list sits at that key's data.list.
        String listKey = String.valueOf(HomeCombineRequests.HomeRequestType.GET_DISCOVERY_LIST.ordinal());
        // With no cache, every entry gets the all-zero time, so every entry counts as new.
        if (TextUtils.isEmpty(cacheData)) {
            try {
                JSONArray array = json.optJSONObject(listKey).getJSONObject("data").getJSONArray("list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        object.put("lasttime", "0000-00-00 00:00:00");
                        lastJsonArray.put(object);
                    }
                }
            } catch (Exception e) {
                // A missing key or path is only logged, which leaves lastJsonArray empty.
                StatLogger.error(e);
            }
        } else {
            try {
                JSONArray cacheArray = new JSONArray(cacheData);
                JSONArray array = json.optJSONObject(listKey).getJSONObject("data").getJSONArray("list");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        // Entries are matched by code, and the first cached match wins because of
                        // the break. For example, if the new list has codes A and B and the cache
                        // holds only A with time t, A keeps t and B gets the all-zero time. A
                        // cached entry without lasttime also yields zeros.
                        String code = object.getString("code");
                        String lasttime = "0000-00-00 00:00:00";
                        for (int j = 0; j < cacheArray.length(); j++) {
                            JSONObject cacheObject = cacheArray.getJSONObject(j);
                            if (code.equals(cacheObject.get("code"))) {
                                lasttime = cacheObject.optString("lasttime", "0000-00-00 00:00:00");
                                break;
                            }
                        }
                        object.put("lasttime", lasttime);
                        lastJsonArray.put(object);
                    }
                }
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        try {
            // The server's currTime is stored under its own key, whatever happened to the list,
            // and a missing field is only logged.
            String lastTime = json.optJSONObject(String.valueOf(HomeCombineRequests.HomeRequestType.GET_DISCOVERY_SERVER_INFO.ordinal())).getJSONObject("data").getString("currTime");
            keyValueStore.putString("pref_key_discovery_last_time", lastTime);
        } catch (Exception e) {
            StatLogger.error(e);
        }

        // The list is saved and returned only when at least one entry was merged. Otherwise the
        // old cache is returned unchanged and may be null.
        if (lastJsonArray.length() != 0) {
            keyValueStore.putString("pref_key_discovery_list", lastJsonArray.toString());
            return lastJsonArray.toString();
        }
        return cacheData;
    }

}
