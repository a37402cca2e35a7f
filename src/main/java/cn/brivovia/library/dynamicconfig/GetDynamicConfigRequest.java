/*
 * Network request that fetches the basic config list from the CDN path. Responses are encrypted
 * and gzipped, local caching is off, and the previous check time is sent so only changes come
 * back. buildRequest stores the path and time in the Request. execute reads them back, builds a
 * native body around them, and passes the raw result to parseResult, which turns it into the
 * Bundle that ServerConfigCallback reads.
 */
package cn.brivovia.library.dynamicconfig;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetDynamicConfigRequest extends BaseNetRequest {
    private final String lastCheckKey = "lastCheckTime";
    private String lastCheckTime;

    public GetDynamicConfigRequest(String lastCheckTime2) {
        this.lastCheckTime = lastCheckTime2;
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String requestPath = RequestHelper.buildCdnUrl(request.getRequestPath());
        CachedRequest cachedReq = new CachedRequest(context, requestPath, request);
        cachedReq.setEncryptEnabled(true);
        cachedReq.setGzipEnabled(true);
        Body body = RequestHelper.buildNativeBody(context);
        if (body == null) {
            // Without the common native body no request is sent, and the caller receives a
            // ResponseException.
            throw new ResponseException("build GetDynamicConfigTask body params fail!");
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // An empty or null check time is left out of the JSON data, so the server sees no
            // lastCheckTime field.
            if (!TextUtils.isEmpty(request.getString("lastCheckTime"))) {
                jsonObject.put("lastCheckTime", request.getString("lastCheckTime"));
            }
            body.setData(jsonObject);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        cachedReq.setBody(body.toString());
        return parseResponse(request, cachedReq.loadResult().data);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A result that fails checkResult gives an empty Bundle. The callback then finds no "data"
        // string and applies nothing.
        if (result.checkResult()) {
            try {
                // The payload is parsed and re-serialised, so a non-object payload becomes a
                // ResponseException here, not in the callback.
                bundle.putString("data", new JSONObject(result.getData().toString()).toString());
                bundle.putLong("code", result.getStateCode());
            } catch (Exception e) {
                throw new ResponseException("Parse DynamicConfig Data Error : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected final void buildRequest(Request request) {
        request.setRequestPath("/api/config.basic.list");
        // Both caches are off so every call reaches the server, not a stored earlier reply.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("lastCheckTime", this.lastCheckTime);
    }
}
