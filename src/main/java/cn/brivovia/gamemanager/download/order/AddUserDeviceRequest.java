/*
 * Asks the server to record a device for one game. execute wraps the game id in a JSON object and
 * sends it through the base class's sendRequestDefault, using the path that prepareRequest stores
 * in the Request. parseResult turns the server's Result into a Bundle.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.comment.constant.CommentConstants;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddUserDeviceRequest extends BaseNetRequest {
    private int gameId;

    public AddUserDeviceRequest(int gameId) {
        this.gameId = gameId;
    }


    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.exception.DataAccessException,
            cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException, cn.brivovia.library.network.datadroid.exception.ResponseException {
        JSONObject object = new JSONObject();
        try {
            // If this put fails, the error is only logged and the request still goes out with an
            // object that lacks gameId.
            object.put("gameId", gameId);

        } catch (JSONException e) {
            StatLogger.logError(e.toString());
        }
        return sendRequestDefault(context, request, 1, object);
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.order.addUserDevice");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // The "bool" flag is written only on success, so on failure it is absent rather than
        // false; the code and message are stored in both cases.
        if (result.checkResult()) {
            bundle.putBoolean("bool", true);
        }
        bundle.putInt(CommentConstants.KEY_RESULT_CODE, result.getStateCode());
        bundle.putString(CommentConstants.KEY_RESULT_MESSAGE, result.getStateMsg());
        return bundle;
    }
}
