/*
 * Creates a game order on the server for one game with a given amount and original price.
 * prepareRequest sets the path, turns off both caches and adds the app version and a nanoTime
 * cache key. execute builds an encrypted, gzipped CachedRequest to that path and posts the client
 * base body with the amounts and game id under "data", then hands the reply to parseResponse.
 * parseResult yields either the new order id or the failure state and message.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreateGameOrderRequest extends BaseNetRequest {

    private double orderAmount;
    private double originalPrice;
    private int gameId;

    public CreateGameOrderRequest(double orderAmount, double originalPrice, int gameId) {
        this.orderAmount = orderAmount;
        this.originalPrice = originalPrice;
        this.gameId = gameId;
    }


    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A success whose data has no "orderId", or cannot be parsed, returns an empty Bundle, so
        // callers have to check for "orderId" rather than assume it is there.
        if (result.checkResult()) {
            try {
                JSONObject object = new JSONObject(result.getData().toString());
                if (object.has("orderId")) {
                    bundle.putString("orderId", object.optString("orderId"));
                }
            } catch (JSONException e1) {

            }
        } else {
            bundle.putInt("state", result.getStateCode());
            bundle.putString("msgs", result.getStateMsg());
        }
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.order.createGameOrder");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        // The key changes on every call, so this request never reuses a cached entry.
        request.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.exception.DataAccessException,
            cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException, cn.brivovia.library.network.datadroid.exception.ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // When the base body cannot be built, the request fails here, before any network call.
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build client params fail!");
        }
        try {
            JSONObject object = new JSONObject();
            // Both prices go out as strings from String.valueOf(double), e.g. 6.0 becomes "6.0"
            // and 0.1 becomes "0.1", while gameId stays a number.
            object.put("orderAmt", String.valueOf(orderAmount));
            object.put("originalPrice", String.valueOf(originalPrice));
            object.put("gameId", gameId);
            body.put("data", object);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        StatLogger.logDebug("post data >> " + body.toString());
        cachedRequest.setPostData(body.toString());
        return parseResponse(request, cachedRequest.execute().b);
    }
}
