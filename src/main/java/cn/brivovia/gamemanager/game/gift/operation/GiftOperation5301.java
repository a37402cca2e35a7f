/*
 * Fetches the list of booked gifts. execute sends the integer "syncType" as the body's data in an
 * encrypted, gzipped CachedRequest and logs the body at debug level. It returns what parseResponse
 * makes of the response body. parseResult throws when the result check fails, and otherwise puts a
 * non-empty "list" as JSON text under "giftDetail".
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已预约礼包列表（op.ka.basic.listBooked），列表以字符串放在 "giftDetail" 下
 */
public final class GiftOperation5301 extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypted(true);
        cachedRequest.setGzip(true);

        JSONObject jsonObject = new JSONObject();
        Body body = RequestHelper.buildNativeBody(context);
        try {
            // Read with getInt, so the caller must store syncType as an int in the Request.
            jsonObject.put("syncType", request.getInt("syncType"));
            body.setData(jsonObject);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        cachedRequest.setBody(body.toString());
        // The body is logged after serialisation but before sending, so the log shows exactly what
        // goes out.
        StatLogger.debug("%s GiftOperation5301 execute body: %s", "Gift#", body);
        NetResponseHolder.NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        // Unlike the other gift operations in this package, a failed check throws rather than
        // returning a bundle.
        if (!result.checkResult()) {
            throw new ResponseException();
        }
        Bundle resultData = new Bundle();
        // The data must be a JSONObject; any other type fails this cast with a ClassCastException.
        // A null data yields an empty bundle.
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            // A "list" that is missing or is not an array gives null and is handled like an empty
            // one.
            JSONArray list = data.optJSONArray("list");
            // An empty list leaves "giftDetail" absent; the caller treats that as nothing booked.
            if (list != null && list.length() > 0) {
                resultData.putString("giftDetail", list.toString());
            }
        }
        return resultData;
    }
}
