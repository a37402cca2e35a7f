/*
 * Fetches the switch config that decides where the coin notification leads. execute sends a body
 * of {"types":[5]}. configureRequest sets the path and turns off both caches. parseResult turns
 * the reply into a Bundle that holds key_coin_center_url only when the first entry of the configs
 * array is enabled; in every other successful case the Bundle is empty.
 */
package cn.brivovia.gamemanager.home.usercenter;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CoinConfigRequest extends BaseNetRequest {
    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A result that fails checkResult gives an empty Bundle rather than an error.
        if (result.checkResult()) {
            try {
                JSONArray optJSONArray = new JSONObject(result.getData().toString()).optJSONArray("configs");
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    // Only the first config entry is read; later entries are ignored.
                    JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                    if (optJSONObject != null && optJSONObject.optBoolean("enabled")) {
                        // optString yields an empty string when gotoUrl is absent, which the
                        // notification treats the same as no URL.
                        bundle.putString("key_coin_center_url", optJSONObject.optString("gotoUrl"));
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is reported as a ResponseException, so the caller's error path
                // runs.
                throw new ResponseException("parse coin cw list data fail! error msg : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/layout.myspace.getSwitchConfig");
        // With both caches off, each check asks the server afresh.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(5);
            jSONObject.put("types", jSONArray);
        } catch (JSONException e) {
            // A failure here is only logged; the request is still sent with whatever the body
            // holds.
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 1, jSONObject);
    }
}
