/*
 * Adds a board to, or removes it from, the current account's favorites by POSTing ucid, fid and a
 * cancel flag to the favForum endpoint. initRequest sets the path and version name, turns both
 * caches off and adds a cache_key. execute builds a gzip POST from the native client body with the
 * payload under data, loads it, and passes the returned data to the inherited parseResponse.
 * parseResult turns the server reply into a Bundle for the caller.
 */
package cn.brivovia.modules.forum.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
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

public final class FavForumRequest extends BaseNetRequest {

    private int fid;
    /**
     * True is sent as cancel=1 and false as cancel=0.
     */
    private boolean cancel;

    /**
     * 初始化构造
     *
     * @param fid    版块ID
     * @param cancel 是否取消收藏
     */
    public FavForumRequest(int fid, boolean cancel) {
        this.fid = fid;
        this.cancel = cancel;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // Success and failure fill different keys: success gives result and message, failure gives
        // state and msgs, so callers must check which keys are present.
        if (result.checkResult()) {
            try {
                JSONObject localJSONObject = new JSONObject(result.getData().toString());
                // If the payload has no result field or is not valid JSON, the bundle comes back
                // empty; a result of 1 maps to true and any other value, such as 0 or 2, maps to
                // false.
                if (localJSONObject.has("result")) {
                    bundle.putBoolean("result", localJSONObject.optInt("result") == 1);
                    bundle.putString("message", localJSONObject.optString("message"));
                }
            } catch (JSONException ignored) {
            }
        } else {
            bundle.putInt("state", result.getStateCode());
            bundle.putString("msgs", result.getStateMsg());
        }
        return bundle;
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.client.favForum");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getContext()));
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        // The key embeds System.nanoTime, for example t:123456789, so its value changes from one
        // call to the next.
        request.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String str = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, str, request);
        cachedRequest.setPost(true);
        cachedRequest.setGzip(true);
        Body body = RequestHelper.buildNativeBody(context);
        // Without the native client body there is nothing to post, so the call fails with a
        // DataException.
        if (body == null) {
            throw new DataException("build client params fail!");
        } else {
            try {
                JSONObject postdata = new JSONObject();
                postdata.put("ucid", AccountManagerProvider.getInstance().getUcid());
                postdata.put("fid", fid);
                postdata.put("cancel", cancel ? 1 : 0);
                body.put("data", postdata);
            } catch (JSONException e) {
                StatLogger.error(e);
            }
            StatLogger.debug("post data >> " + body.toString());
            cachedRequest.setPostData(body.toString());
            return parseResponse(request, cachedRequest.loadResult().data);
        }
    }
}
