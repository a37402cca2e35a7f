/*
 * Fetches one game's detail for its price: the constructor fixes the game id and whether to force
 * the request, configureRequest puts them on the request, execute posts the id through a
 * CachedRequest, and parseResult reads the first entry of the answer's list into a Game.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The current price of a pay-first game: its detail entry ("/api/game.basic.data.getDetail"),
 * whose "sale" part holds the price and promotion. The game goes back under "game".
 */
public final class GamePriceOperation extends RequestOperation {
    private static final long serialVersionUID = 1L;

    private final String gameId;
    private final boolean requestForce;

    public GamePriceOperation(String gameId, boolean requestForce) {
        this.gameId = gameId;
        this.requestForce = requestForce;
    }

    @Override
    protected void configureRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.getDetail");
        // requestForce is passed through as the force-request flag; the memory cache is turned off
        // for this request in either case.
        request.setForceRequestEnabled(requestForce);
        request.setMemoryCacheEnabled(false);
        request.put("gameId", gameId);
    }

    @Override
    public Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // The id travels as a string on the request but is posted as a number: "1024" becomes
            // {"gameId":1024}. A non-numeric or missing id throws inside the try, so the body is
            // posted without data.
            data.put("gameId", Integer.valueOf(request.getString("gameId")));
            body.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        cachedRequest.setBody(body.toString());
        return handleResult(request, cachedRequest.send().result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataAccessException {
        // Unlike the other operations here, the failure keeps the server's state code as well as
        // its message.
        if (!result.checkResult() || !(result.getData() instanceof JSONObject)) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        JSONArray list = ((JSONObject) result.getData()).optJSONArray("list");
        // An absent or empty list gives an empty bundle with no "game" key, not an error.
        JSONObject entry = list == null ? null : list.optJSONObject(0);
        if (entry != null) {
            bundle.putParcelable("game", Game.parse(entry));
        }
        return bundle;
    }
}
