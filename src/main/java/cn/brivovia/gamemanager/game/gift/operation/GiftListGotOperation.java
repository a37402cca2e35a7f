/*
 * Fetches the user's received gifts as one batched request holding two named sub-requests:
 * gotGift, a paged list that excludes expired gifts, and getServerTime. parseResult splits the
 * reply by those aliases. It puts the gift list as a JSON string under "data", the paging object
 * under "page", and the server time as epoch milliseconds under "serverTime". A reply that fails
 * checkResult raises ResponseException.
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已领礼包
 */
public final class GiftListGotOperation extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypted(true);
        cachedRequest.setGzip(true);
        Body body = RequestHelper.buildNativeBody(context);
        try {
            JSONArray array = new JSONArray();
            JSONObject param = new JSONObject();
            param.put("isFilterExpired", true);
            param.put("needPaging", true);
            // Page and size come from the Request. The aliases "gotGift" and "getServerTime" must
            // match the keys parseResult reads.
            array.put(RequestHelper.buildRequestJson("gotGift", "op.ka.basic.listGot", param,
                    RequestHelper.buildPageJson(request.getInt("page"), request.getInt("size"), "")));
            array.put(RequestHelper.buildRequestJson("getServerTime", "client.basic.getServerInfo", new JSONObject(),
                    null));
            body.setData(array);
        } catch (JSONException e) {
        }
        StatLogger.debug("%s GiftListGotOperation execute body: %s", "Gift#", body);
        cachedRequest.setBody(body.toString());
        NetResponseHolder.NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle resultData = new Bundle();
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                JSONObject giftData = data.optJSONObject("gotGift");
                if (giftData != null && giftData.optJSONObject("data") != null) {
                    JSONArray giftArray = giftData.optJSONObject("data").optJSONArray("list");
                    if (giftArray != null && giftArray.length() > 0) {
                        // "data" is written only for a non-empty list, so an empty page leaves the
                        // key absent.
                        resultData.putString("data", giftArray.toString());
                    }
                    // The paging info is stored even when the list is empty.
                    resultData.putString("page", giftData.optJSONObject("page").toString());
                }

                JSONObject timeData = data.optJSONObject("getServerTime");
                if (timeData != null && timeData.optJSONObject("data") != null) {
                    String timeStr = timeData.optJSONObject("data").optString("currTime");
                    if (!TextUtils.isEmpty(timeStr)) {
                        try {
                            // currTime is read in "yyyy-MM-dd HH:mm:ss" form in the device's
                            // default time zone. A value that cannot be parsed falls back to the
                            // device clock, and an empty value leaves "serverTime" unset.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date date = simpleDateFormat.parse(timeStr);
                            resultData.putLong("serverTime", date.getTime());
                        } catch (Exception e) {
                            resultData.putLong("serverTime", System.currentTimeMillis());
                        }
                    }
                }
            }
        } else {
            throw new ResponseException();
        }
        return resultData;
    }
}
