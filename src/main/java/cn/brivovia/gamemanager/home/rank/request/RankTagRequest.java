/*
 * Loads the list of ranking tags from "/api/game.categoryRank.getTagList" and returns the parsed
 * RankTagData items under "bundle_data". Unlike RankListRequest it takes no arguments and never
 * throws on a failed check; parseResult then returns an empty bundle.
 */
package cn.brivovia.gamemanager.home.rank.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 榜单标签请求
 */
public final class RankTagRequest extends BaseNetRequest {

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject o = (JSONObject) result.getData();
            JSONArray array = o.optJSONArray("list");

            // A missing "list" leaves the bundle without a "bundle_data" entry rather than with an
            // empty list.
            if (null != array) {
                int arraySize = array.length();
                ArrayList<RankTagData> list = new ArrayList<>();
                for (int i = 0; i < arraySize; i++) {
                    RankTagData data = RankTagData.parse(array.optJSONObject(i));
                    // Entries for which RankTagData.parse returns null are skipped, so the list
                    // can be shorter than the array.
                    if (data != null) {
                        list.add(data);
                    }
                }
                bundle.putParcelableArrayList("bundle_data", list);
            }
        }
        return bundle;
    }

    @Override
    protected void buildRequest(Request request) {
    	request.setRequestPath("/api/game.categoryRank.getTagList");
        request.setCacheTime(300);
        // The key is fixed, so every instance reads and writes the same cached tag list for the
        // cache time above.
        request.setCacheKey("rankTag12");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
    }

    @Override
    public Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();
        try {
            // isNew is sent as the string "true", not as a boolean.
            params.put("isNew", "true");
            params.put("dataSource", 1);
        } catch (JSONException e) {
        }

        return sendRequestDefault(context, request, 1, params);
    }
}
