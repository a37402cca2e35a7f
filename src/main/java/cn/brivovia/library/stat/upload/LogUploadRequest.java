/*
 * Network request that uploads merged behaviour-log entries. load wraps the JSONArray in an
 * envelope with os, caller and list fields. sendRequestWithFlags then builds a versioned URL from
 * the request path and posts the envelope as the data of a body built by RequestHelper. It turns
 * the response into a Bundle through parseResponse.
 */
package cn.brivovia.library.stat.upload;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：上报用户行为日志
 */
public final class LogUploadRequest extends BaseNetRequest {
    private final JSONArray logs;

    public LogUploadRequest(JSONArray logs) {
        this.logs = logs;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/log.upload");
        // With both caches off, a repeated upload is not answered from cached results.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        return resultToBundle(result);
    }

    @Override
    public final Bundle load(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        final JSONObject jsonObjData = new JSONObject();
        try {
            jsonObjData.put("os", "android");
            jsonObjData.put("caller", "jy_gamemanager");
            // A JSONException here is only logged; the request still goes out with whatever fields
            // were set.
            jsonObjData.put("list", logs);
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        // Uses API version 10; the URL is built from that version and the path set in
        // configureRequest.
        return sendRequestWithFlags(context, request,
                10,
                jsonObjData,
                true,
                true);
    }

    @Override
    public final Bundle sendRequestWithFlags(Context context, Request request, int apiVersion, JSONObject jsonObjData, boolean flagEncrypted, boolean defaultJSONObjData) throws DataAccessException, NetworkTimeoutException, ResponseException {
        final String reqUrl = RequestHelper.buildVersionedUrl(apiVersion, request.getRequestPath());
        final CachedRequest task = new CachedRequest(context, reqUrl, request);
        // Encryption and compression are switched on here regardless of the boolean arguments.
        task.setEncryptEnabled(true);
        task.setCompressEnabled(true);

        final Body body = RequestHelper.buildAltBody(context);
        // A null jsonObjData leaves the body's default data. A failure to set the data is logged,
        // and the body is sent anyway.
        if (jsonObjData != null) {
            try {
                body.setData(jsonObjData);
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
        StatLogger.debug("addPageMonitorStat >" + body.toString());

        task.setPostBody(body.toString());

        final NetResponseHolder.NetResponse result = task.loadResult();
        // The raw response body is logged at debug level before being parsed into the returned
        // Bundle.
        StatLogger.debug("addPageMonitorStat >" + result.responseBody);
        return parseResponse(request, result.responseBody);
    }
}
