/*
 * Handles the config server's reply. It collects each key/value pair into a changed set and passes
 * the set to a DomainParamChecker. The checker either finishes at once, and this class applies
 * everything and saves the check time, or it checks later through ServerCheckCallback. Request
 * errors are only logged and reported.
 */
package cn.brivovia.library.dynamicconfig;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.dns.DomainParamChecker;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerConfigCallback implements BaseNetRequest.BundleCallback {
    final DynamicConfigLoader loader;

    ServerConfigCallback(DynamicConfigLoader dynamicConfigLoader) {
        this.loader = dynamicConfigLoader;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (bundle != null) {
            String dataStr = bundle.getString("data");
            JSONObject dataJson = null;
            try {
                // If the data is not valid JSON, dataJson stays null; the two helpers below then
                // give null and 0, so nothing is applied.
                dataJson = new JSONObject(dataStr);
            } catch (JSONException e) {
                DynamicConfigLoader.reportError("error_data_from_server");
            }
            JSONArray data = DynamicConfigLoader.extractParamsArray(dataJson);
            long checkTime = DynamicConfigLoader.parseCheckTime(dataJson);
            if (data != null) {
                int length = data.length();
                JSONObject changedData = new JSONObject();
                // An entry without a string key or value is logged and skipped; the rest are still
                // collected.
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject json = data.getJSONObject(i);
                        String key = json.getString("key");
                        String value = json.getString("value");
                        if (key != null) {
                            if (value == null) {
                                WaEvent event = WaEvent.create("act_dnm_cf");
                                event.addParam("stat_type", "empty_value_data");
                                event.addParam("error_key", key);
                                WaStatUtils.sendEvent("ctBase", event);
                            } else {
                                changedData.put(key, value);
                                StatLogger.e("DynamicConfig#value changes! notify value change to user# value:" + value);
                            }
                        }
                    } catch (JSONException e2) {
                        StatLogger.d("DynamicConfig#Json format is wrong# exception:" + e2);
                    }
                }
                // Nothing is applied when no pair was collected. When check() returns true,
                // applying the data and saving the time are left to the ServerCheckCallback given
                // to the checker.
                if (changedData.length() > 0 && !new DomainParamChecker(new ServerCheckCallback(this, changedData, checkTime), data, changedData).check()) {
                    // The whole params array is applied here, not just the collected pairs, and
                    // the server time becomes the next request's lastCheckTime.
                    HashMap<String, String> data2 = DynamicConfigLoader.toConfigMap(data);
                    this.loader.config.updateConfigData(data2);
                    this.loader.simpleStorage.putLong("prefs_dynamic_config_last_check_time", checkTime);
                }
            }
        }
    }

    @Override
    public final void onError(Request request, long baseCode, int type, String errorMessage) {
        StatLogger.e("loadServerConfig onError errorMsg =" + errorMessage);
        DynamicConfigLoader.reportError("load_from_server_fail");
    }
}
