/*
 * Proxies a network call for an H5 page. handleRequest reads the call description from JSON,
 * filling in defaults, and builds a request of type 3101 with caching options and ids. It sends
 * the request with this object as listener. Replies of that type, success or error, pass their raw
 * response string to sendCallbackResult, which answers the JS callbackId. An empty response is
 * replaced by an error envelope built from the status code. The callbackId field links a request
 * to its reply, so one instance serves one call.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.H5DataApiOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 代理 H5 的网络请求，并把结果回调给 JS
 */
public final class NetworkProxyHandler implements RequestManager.RequestListener2 {

    BrowserTab browserTab;
    // JS callback
    String callbackId;

    public NetworkProxyHandler(BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    public final void handleRequest(JSONObject customData) {
        try {
            if (customData.has("callbackId")) {
                // Without a callbackId in the JSON, the field stays null and is passed on that way
                // in the reply.
                callbackId = customData.getString("callbackId");
            }
            // Defaults: url, service and option are empty, data and page are "{}", cache is 0,
            // persistence is true unless explicitly false, and force is false.
            String url = customData.has("url") ? customData.getString("url") : "";
            String dataParam = customData.has("data") ? customData.getString("data") : "{}";
            String pageParam = customData.has("page") ? customData.getString("page") : "{}";
            String requestService = customData.has("service") ? customData.getString("service") : "";
            String option = customData.optString("option", "");
            int cacheTime = customData.has("cache") ? customData.getInt("cache") : 0;
            boolean persistence = !customData.has("persistence") || customData.getBoolean("persistence");
            boolean forceUpdate = customData.has("force") && customData.getBoolean("force");

            // reqId and groupId are read from the nested options object.
            JSONObject options = DensityUtil.optJSONObject(customData, "options");
            String reqId = DensityUtil.optString(options, "reqId");
            String groupId = DensityUtil.optString(options, "groupId");

            Request request = new Request(3101);
            StatLogger.debug("URL: " + url);
            StatLogger.debug("CACHE_TIME: " + cacheTime);
            // Caching settings apply only to a positive cache time. Example: cache 60 sets a cache
            // time of 60, turns on the memory cache, and turns on the data cache only when
            // persistence is on. Cache 0 leaves them untouched, but force is still applied.
            if (cacheTime > 0) {
                //如果了cacheTime，则默认开启memory cache
                request.setCacheTime(cacheTime);
                request.setMemoryCacheEnabled(true);
                request.setDataCacheEnabled(persistence);
            }
            request.setForceRequestEnabled(forceUpdate);
            request.put("url", url);
            request.put("data", dataParam);
            request.put("option", option);
            request.put("page", pageParam);
            request.put("service", requestService);
            request.put("cache", cacheTime);
            request.setRequestId(reqId);
            request.setGroupId(groupId);
            // The caller id ties the request to this tab through its hash code.
            request.setCallerId("NGWebView" + browserTab.hashCode());

            NetworkRequestManager.getInstance().sendRequest(request, this);

        } catch (JSONException e) {
            StatLogger.error(e);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 3101:
                String json = resultData.getString(H5DataApiOperation.responseKey);
                // A finished request always reports code 200. The code only shapes the reply when
                // the response string is empty.
                sendCallbackResult(json, 200);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        switch (request.getRequestType()) {
            case 3101:
                String json = resultData.getString(H5DataApiOperation.responseKey);
                // The error's errorCode picks the message used when the response string is empty.
                sendCallbackResult(json, errorCode);
                break;
            default:
                break;
        }

    }

    private void sendCallbackResult(String resultStr, int code) {
        // Result wraps the callbackId, an empty data object and {code, msg}, with msg taken from
        // Result.getMsg for that code. If building this fails, the empty string is sent unchanged.
        if (TextUtils.isEmpty(resultStr)) {
            try {
                //异常返回
                JSONObject emptyJsonObj = new JSONObject("{}");
                JSONObject errorJsonObj = new JSONObject();
                errorJsonObj.put("code", code);
                errorJsonObj.put("msg", Result.getMsg(browserTab.getContext(), code));
                resultStr = new Result(callbackId, emptyJsonObj, errorJsonObj).getResult().toString();
            } catch (JSONException e) {
                StatLogger.warn(e);
            }
        }
        // Sent as raw text: either the server's string or the built envelope.
        JSBridgeDispatcher.sendCallbackText(browserTab, callbackId, resultStr);
    }
}
