/*
 * Network request for the assist-tool game list. execute sends an empty JSON body through
 * sendRequestDefault, configRequest sets the API path and caching, and parseResult turns a
 * successful result into a bundle whose "gameList" entry is read by ToolsRequestCallback.
 */
package cn.brivovia.gamemanager.game.tools.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.tools.model.pojo.ToolsGame;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

public final class ToolsGameListRequest extends BaseNetRequest {
    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // A failed check throws a DataAccessException carrying the server's state message and
        // code, so no bundle is built for that result.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        // The data must be a JSON object; if it has no "list" array, optJSONArray returns null and
        // ToolsGame.parse receives that null.
        bundle.putParcelableArrayList("gameList", ToolsGame.parse(((JSONObject) result.getData()).optJSONArray("list")));
        return bundle;
    }

    @Override
    protected final void configRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.listAssistTool");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestDefault(context, request, 1, new JSONObject());
    }
}
