/*
 * Reserves a game for a mobile number through the reserve endpoint with caching turned off.
 * sendRequest receives a JSON body, adds gameId and mobile, and sends it. buildBundle turns the
 * server's reply into a Bundle holding the state message and a success flag.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.aegis.AegisRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约游戏
 */
public final class ReserveGameRequest extends AegisRequest {

    private int gameId;

    private String mobile;

    public ReserveGameRequest(int gameId, String mobile, RequestManager.b listener) {
        super(listener);
        this.gameId = gameId;
        this.mobile = mobile;
    }

    @Override
    public final Bundle buildBundle(Result result) {
        Bundle bundle = new Bundle();
        bundle.putString("msgs", result.getStateMsg());
        // The message is stored even on failure, so callers can show the server's reason next to
        // the false flag.
        bundle.putBoolean("bundle_param_is_success", result.checkResult());
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.reserve.reserveGame");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

    }

    @Override
    public final Bundle sendRequest(Context context, Request request, JSONObject object)
            throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
            cn.brivovia.library.network.datadroid.exception.ResponseException {
        try {
            // Writes into the object passed in by the caller. With org.json, a null mobile leaves
            // no "mobile" key.
            object.put("gameId", gameId);
            object.put("mobile", mobile);
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still sent.
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 1, object);
    }

}
