/*
 * Reserves a game by mobile number without a login. sendRequest adds gameId and mobile to the JSON
 * body, configureRequest points the request at the reserveGameWithoutLogin path with memory and
 * data caching off, and buildBundle turns the server result into the result bundle.
 */
package cn.brivovia.gamemanager.game.reserve.request;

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
 * 未登录时用手机号预约游戏; the reply may carry the ucid of the account bound to that number.
 */
public final class UnLoginReserveRequest extends AegisRequest {

    private int gameId;

    private String mobile;

    public UnLoginReserveRequest(int gameId, String mobile, RequestManager.b listener) {
        super(listener);
        this.gameId = gameId;
        this.mobile = mobile;
    }

    @Override
    public final Bundle buildBundle(Result result) {
        Bundle bundle = new Bundle();
        bundle.putString("msgs", result.getStateMsg());
        // Success comes from the result's own check, whether or not a ucid is present.
        bundle.putBoolean("bundle_param_is_success", result.checkResult());
        // No data or no ucid leaves the key out, which readers take as 0.
        if (result.getData() instanceof JSONObject) {
            // optLong with default 0 turns a missing or non-numeric ucid into 0.
            long ucid = ((JSONObject) result.getData()).optLong("ucid", 0);
            if (ucid != 0) {
                bundle.putLong("ucid", ucid);
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.reserve.reserveGameWithoutLogin");
        // Both caches are off so that a reservation is not answered from a stored reply.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle sendRequest(Context context, Request request, JSONObject object)
            throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
            cn.brivovia.library.network.datadroid.exception.ResponseException {
        try {
            object.put("gameId", gameId);
            object.put("mobile", mobile);
        } catch (JSONException e) {
            // A failed put is only logged; the request is still sent, possibly without gameId or
            // mobile.
            StatLogger.logException(e);
        }
        return sendRequestDefault(context, request, 1, object);
    }
}
