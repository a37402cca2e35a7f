/*
 * Fetches related info for a list of game ids: execute posts them as a JSON array, and parseResult
 * turns the response's list into GameRelatedInfo objects. The parsed list is stored under the
 * status key, which is the key RelatedInfoCallback reads. Responses are kept only in the memory
 * cache, for the configured cache time.
 */
package cn.brivovia.gamemanager.game.mygame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.mygame.model.GameRelatedInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏关联信息
 */
public final class GameRelatedInfoRequest extends BaseNetRequest {
    public GameRelatedInfoRequest(List<Integer> gameIds) {
        this.gameIds = gameIds;
    }

    List<Integer> gameIds;

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // When the result check fails, or the data is not valid JSON, the bundle has no status
        // entry, which the callback treats like an empty list.
        if (result.checkResult()) {
            try {
                ArrayList<GameRelatedInfo> list = new ArrayList<GameRelatedInfo>();
                String dataStr = result.getData().toString();
                JSONObject jsonObject = new JSONObject(dataStr);
                JSONArray jsonArray = jsonObject.optJSONArray("list");
                // A missing list array still yields an empty status list.
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        list.add(GameRelatedInfo.parer(jsonArray.optJSONObject(i)));
                    }
                }
                bundle.putParcelableArrayList("status", list);
            } catch (JSONException e) {
                StatLogger.error(e.toString());
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.basic.data.getGameRelatedInfo");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONArray gamesArray = new JSONArray();
        // Each id is unboxed, so the list must not hold null. An empty list sends an empty gameIds
        // array, and ids 12 and 7 give {"gameIds":[12,7]}.
        for (Integer id : gameIds) {
            gamesArray.put(id.intValue());
        }
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("gameIds", gamesArray);
        } catch (JSONException e) {
            StatLogger.error(e.toString());
        }
        return sendRequestDefault(context, request, 1, requestObject);
    }
}
