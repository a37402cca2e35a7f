/*
 * Cancels gift subscriptions. execute puts the caller's "sceneIds" into the body's data and the
 * "imei" as a client extra. The body is sent as an encrypted, gzipped CachedRequest to the
 * request's path, and the response body is passed to parseResponse. parseResult returns the result
 * as JSON text under "data".
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消预约礼包（op.ka.activity.cancel），sceneIds 原样发给服务端
 */
public final class GiftOperation4201 extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypted(true);
        cachedRequest.setGzip(true);

        JSONObject jsonObject = new JSONObject();
        Body body = RequestHelper.buildNativeBody(context);
        try {
            // sceneIds is put as one string, exactly as the caller supplied it. No splitting or
            // JSON parsing of the ids happens here.
            jsonObject.put("sceneIds", request.getString("sceneIds"));
            body.setClientExtra("imei", request.getString("imei"));
            body.setData(jsonObject);
        } catch (JSONException e) {
            // Only logged. The request is still sent, without data if the throw came before
            // setData.
            StatLogger.error(e);
        }
        cachedRequest.setBody(body.toString());
        NetResponseHolder.NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle resultData = new Bundle();
        // A missing result becomes "{}" so callers can always parse the "data" string as a JSON
        // object.
        resultData.putString("data", result.getResult() == null ? "{}" : result.getResult().toString());
        return resultData;
    }
}
