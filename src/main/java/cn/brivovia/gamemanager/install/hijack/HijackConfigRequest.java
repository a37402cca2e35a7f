/*
 * Network request that sends the device's ROM name and ROM level to the hijack-config endpoint and
 * turns the reply into a Bundle for the caller's listener. execute builds the JSON body, and
 * initRequest sets the path and caching. parseResult maps the response fields to the keys that
 * PermissionRequestCallback reads.
 */
package cn.brivovia.gamemanager.install.hijack;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.install.rom.RomInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求劫持配置
 */
public final class HijackConfigRequest extends BaseNetRequest {

    @Override
    protected final void initRequest(Request req) {
        req.setRequestPath("/api/client.basic.checkHijackConfig");
        req.setMemoryCacheEnabled(true);
        req.setDataCacheEnabled(true);
        req.setCacheTime(43200);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // If the result check fails, or the data is not valid JSON, the Bundle comes back empty
        // and the callback falls back to its default text and link.
        if (result.checkResult()) {
            try {
                JSONObject jsonObject = new JSONObject(result.getData().toString());
                // optInt returns 0 for a missing or non-numeric field. Only an explicit result of
                // 1 sets bool to true and adds the tip and the jump URL.
                boolean bool = jsonObject.optInt("result") == 1;
                bundle.putBoolean("bool", bool);
                if (bool) {
                    bundle.putString("bundle_tip", jsonObject.optString("content"));
                    bundle.putString("url_jump_url", jsonObject.optString("url"));
                }
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
        return bundle;
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject body = new JSONObject();
        try {
            // RomInfo is set up on first use. romLevel is checked again on its own, so a second
            // init runs if the first one left it null.
            if (RomInfo.rom == null) {
                RomInfo.init("");
            }
            body.put("rom", RomInfo.rom);
            if (RomInfo.romLevel == null) {
                RomInfo.init("");
            }
            body.put("romLevel", RomInfo.romLevel);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return sendRequestDefault(context, request, 1, body);
    }
}
