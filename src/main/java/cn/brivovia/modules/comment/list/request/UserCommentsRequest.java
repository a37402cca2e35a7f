/*
 * Fetches every comment the current user has made on one game, sending gameId as the only JSON
 * body field through the base send helper. configureRequest points at the user comments path with
 * data and memory caching turned off. parseResult stores the parsed CommentEntry list under
 * key_bundle_result and the state code under code. A failed result is thrown as a
 * DataAccessException with the server's message and code.
 */
package cn.brivovia.modules.comment.list.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我在本游戏中的所有评论
 */
public final class UserCommentsRequest extends BaseNetRequest {

    /**
     * Read both when the body is built and when entries are parsed, so a change between execute
     * and parseResult would make the two disagree.
     */
    public int gameId;

    public UserCommentsRequest(int gameId) {
        this.gameId = gameId;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.comment.getUserCommentsByGameId");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException,
            ResponseException {
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("gameId", this.gameId);
        } catch (JSONException e) {
            // Only the exception text is logged, and the request is still sent.
            StatLogger.logMessage(e.toString());
        }
        return sendRequestDefault(context, request, 1, jsonBody);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            JSONObject data = (JSONObject) result.getData();
            ArrayList<CommentEntry> commentEntries =
                    CommentEntry.parse(data.optJSONArray("list"), gameId, "yxpllb");
            bundle.putParcelableArrayList("key_bundle_result", commentEntries);
            // The state code is stored as a long, matching the key used by CommentListRequest.
            bundle.putLong("code", result.getStateCode());
            return bundle;
        } else {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
    }
}
