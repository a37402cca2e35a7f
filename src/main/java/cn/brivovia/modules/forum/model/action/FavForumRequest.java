/*
 * Asks the server whether a forum is among a user's favorites and returns the answer as the
 * boolean "bool" in a Bundle. loadData sends ucid, fid and gameId as JSON, and parseResult reads
 * the answer back. initRequest sets the path and turns off both the data cache and the memory
 * cache for this request.
 */
package cn.brivovia.modules.forum.model.action;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavForumRequest extends BaseNetRequest {
    private int ucid;
    private int fid;
    private int gameId;

    public FavForumRequest(int ucid, int fid, int gameId) {
        this.ucid = ucid;
        this.fid = fid;
        this.gameId = gameId;
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject param = new JSONObject();
        try {
            param.put("ucid", this.ucid);
            param.put("fid", this.fid);
            param.put("gameId", this.gameId);
        } catch (JSONException e) {
            StatLogger.warn(e.toString());
        }
        return sendRequestDefault(context, request, 1, param);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        // Defaults to true and is cleared when the result field is anything but 1. For example,
        // {"result":0} or a missing field gives false, and {"result":1} gives true.
        boolean z = true;
        Bundle bundle = new Bundle();
        // When the result check fails, or the data is not valid JSON, the bundle has no "bool" key
        // at all, so readers must tell that case apart from false.
        if (result.checkResult()) {
            try {
                JSONObject json = new JSONObject(result.getData().toString());
                String resultCode = "result";
                if (json.optInt(resultCode, 0) != 1) {
                    z = false;
                }
                bundle.putBoolean("bool", z);
            } catch (JSONException e) {
            	StatLogger.warn(e.toString());
            }
        }
        return bundle;
    }

    @Override
    protected final void initRequest(Request request) {
        request.setRequestPath("/api/forum.board.isFavForum");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }
}
