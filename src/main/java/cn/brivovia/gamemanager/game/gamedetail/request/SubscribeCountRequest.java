/*
 * Asks the server for one game's subscription count and returns it in a Bundle under "result",
 * with caching turned off.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the other requests here, parseResult throws nothing: a failed result or missing "data"
 * gives an empty bundle, so callers must check whether "result" is present.
 */
public final class SubscribeCountRequest extends BaseNetRequest {

    private int gameId;

    public SubscribeCountRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            // The "data" object is taken from the raw result text, and a null return is handled by
            // leaving the bundle empty.
            JSONObject data = DensityUtil.parseJsonObject(result.getResult(), "data");
            if (data != null) {
                // optInt gives 0 when "subscribeCount" is absent or not numeric, so 0 can also
                // mean the field was missing.
                bundle.putInt("result", data.optInt("subscribeCount"));
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.getSubscribeCount");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

    }

    @Override
    public final Bundle sendRequest(Context context, Request request)
            throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
            cn.brivovia.library.network.datadroid.exception.ResponseException {
        JSONObject object = new JSONObject();
        try {
            //游戏id
            object.put("gameId", gameId);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }
        // The body holds only gameId and is sent with the default send path.
        return sendRequestDefault(context, request, 1, object);
    }

}
