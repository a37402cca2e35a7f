/*
 * Defines the request that fetches the reserved game list from /api/user.reserve.getReserveList
 * without caches, and parses it into a Bundle holding a "result" flag and an integer list
 * "gameIds".
 */
package cn.brivovia.gamemanager.game.reserve.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReserveListRequest extends BaseNetRequest {
    @Override
    protected final Bundle parseResult(Result paramResult) {
        Bundle b = new Bundle();
        // When the result check fails the bundle is empty, so reading "result" gives false and
        // "gameIds" is absent.
        if (paramResult.checkResult()) {
            b.putBoolean("result", true);
            ArrayList<Integer> gameIds = new ArrayList<Integer>();
            JSONObject o = (JSONObject) paramResult.getData();
            // A missing data object or "list" array still puts an empty "gameIds" list, which
            // callers can tell apart from a failed request by the "result" flag.
            if (o != null) {
                JSONArray a = o.optJSONArray("list");
                if ((a != null) && (a.length() > 0)) {
                    int len = a.length();
                    for (int i = 0; i < len; i++) {
                        // optInt yields 0 for an entry that is not a number, so such entries
                        // appear as id 0.
                        gameIds.add(a.optInt(i));
                    }
                }
            }
            b.putIntegerArrayList("gameIds", gameIds);
        }
        return b;
    }

    @Override
    protected final void buildRequest(Request request) {
        request.setRequestPath("/api/user.reserve.getReserveList");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle request(Context paramContext, Request paramRequest)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestDefault(paramContext, paramRequest, 1, null);
    }
}
