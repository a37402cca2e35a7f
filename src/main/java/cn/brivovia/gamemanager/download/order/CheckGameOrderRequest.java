/*
 * Checks the state of one game order on the server. prepareRequest fixes the path, turns both
 * caches off and adds the app version and a time-based cache key. execute reads that path back,
 * builds an encrypted, gzipped CachedRequest and posts the client base body with orderId and
 * tradeId under "data". It then passes the reply to the base class's parseResponse. parseResult
 * reduces a Result to its state code and message.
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

public final class CheckGameOrderRequest extends BaseNetRequest {

    private String orderId;
    private String tradeId;

    public CheckGameOrderRequest(String orderId, String tradeId) {
        this.orderId = orderId;
        this.tradeId = tradeId;
    }


    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // Both values are copied whether or not the result passes checkResult, and no separate
        // success flag is added.
        bundle.putInt("state", result.getStateCode());
        bundle.putString("msgs", result.getStateMsg());
        return bundle;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.order.checkGameOrder");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        // System.nanoTime() makes the key differ on each call, e.g. "t:81234567890", so no two
        // requests share a cache entry.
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
        // Without the base body there is nothing to post, so the request fails here before any
        // network call.
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build client params fail!");
        }
        try {
            JSONObject object = new JSONObject();
            object.put("orderId", orderId);
            object.put("tradeId", tradeId);
            body.put("data", object);
        } catch (JSONException e) {
            // A JSON error is only logged; the body is still posted, possibly without the order
            // data.
            StatLogger.logException(e);
        }
        StatLogger.logDebug("post data >> " + body.toString());
        cachedRequest.setPostData(body.toString());
        return parseResponse(request, cachedRequest.execute().b);
    }
}
