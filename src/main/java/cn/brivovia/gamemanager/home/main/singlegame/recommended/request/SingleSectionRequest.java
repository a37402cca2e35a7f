/*
 * Requests one recommended section of the single-game page and parses its list into recommendation
 * models. loadData sends the request through sendRequestWithPaging with page 1 and a page size of
 * 4. parseResult turns the JSON list into SingleGameRecommendBaseData entries and stores them
 * under the bundle_data key. buildRequest sets the path, uses path plus section id as the cache
 * key, and turns off both memory and data caching.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 单机推荐板块Request
 */
public final class SingleSectionRequest extends BaseNetRequest {
    private int sectionId;

    private int pageSize;

    public SingleSectionRequest(int sectionId) {
        this.sectionId = sectionId;
        // Fixed at 4 items for every request of this type.
        pageSize = 4;
        StatLogger.log("single game page :" + sectionId);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // If the result check fails, an empty bundle is returned with no bundle_data key.
        if (result.checkResult()) {
            try {
                JSONObject dataObject = (JSONObject) result.getData();
                JSONArray itemArray = dataObject.optJSONArray("list");
                SingleGameRecommendBaseData item = null;
                ArrayList<SingleGameRecommendBaseData> list = new ArrayList<SingleGameRecommendBaseData>();
                // If the response has no list, optJSONArray returns null and the length call
                // throws. The empty catch then returns the bundle without bundle_data.
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject jsonObject = itemArray.optJSONObject(i);
                    item = SingleGameRecommendBaseData.parse(jsonObject);
                    // Entries whose parsed type is 0 are dropped. For example, parsed types 0, 2,
                    // 0, 3 give a list of two items.
                    if (item.type != 0) {
                        list.add(item);
                    }
                }
                bundle.putParcelableArrayList("bundle_data", list);
            } catch (Exception e) {
            }
        }
        return bundle;
    }

    @Override
    protected void buildRequest(Request request) {
        request.setRequestPath("/api/layout.game.getSingleSection");
        // The key joins the path and the section id. For example, section 1 gives
        // /api/layout.game.getSingleSection1.
        request.setCacheKey(request.getRequestPath() + sectionId);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // Always asks for page 1. It passes empty JSON params, the section id and the page size of
        // 4. SingleGameRecommendedLayout supplies its page counter as the section id.
        return sendRequestWithPaging(context, request, 1, new JSONObject(), sectionId, pageSize);
    }
}
