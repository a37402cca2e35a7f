/*
 * Fetches activity info for one game id and turns a successful reply into an ActiveInfo parcel.
 * configureRequest sets a memory-only cache policy and records the id. execute posts the id in the
 * body, and parseResult maps the reply into a Bundle or throws when the state fails.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.active.ActiveInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

/**
 * 获取游戏活动信息
 */
public final class ActiveInfoRequest extends BaseNetRequest {

    /**
     * One key is shared by the Request parameter and the body field, so both carry the id under
     * the same name.
     */
    public final String gameIdKey = "gameId";
    final int gameId;

    public ActiveInfoRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/op.activity.msg.getActiveInfo");
        request.setMemoryCacheEnabled(true);
        // Memory cache on, disk cache off and forced request on, with a cache time of 5 * 60 =
        // 300.
        request.setDataCacheEnabled(false);
        request.setForceRequestEnabled(true);
        request.setCacheTime(5 * 60);
        request.put(gameIdKey, gameId);
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException,
            ResponseException {
        // Uses versioned URL 1 rather than the base or indexed URLs used by sibling requests.
        String url = RequestHelper.buildVersionedUrl(1, request.getRequestPath());

        CachedRequest ar = new CachedRequest(context, url, request);
        ar.setCompressEnabled(true);
        ar.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        try {
            JSONObject joData = new JSONObject();
            // The body takes the id from the field, not from the Request. A failure here is only
            // logged, and the body is then sent without this data object.
            joData.put(gameIdKey, gameId);
            body.setData(joData);
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        ar.setBody(body.toString());
        return parseResponse(request, ar.execute().content);
    }

    @Override
    protected final Bundle parseResult(Result result)
            throws DataAccessException {
        // A failed state becomes a DataAccessException with the server's message and code, so no
        // Bundle is returned in that case.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        Bundle res = new Bundle();
        res.putLong("code", result.getStateCode());
        res.putString("msg", result.getStateMsg());

        // When data is absent, "key_bundle_result" stays unset while code and msg are still
        // returned.
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            res.putParcelable("key_bundle_result", ActiveInfo.parse(data));
        }
        return res;
    }

}
