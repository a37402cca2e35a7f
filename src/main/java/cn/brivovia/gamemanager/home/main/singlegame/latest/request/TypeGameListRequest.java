/*
 * Describes a game list request with twenty items per page whose parameters hold only a type
 * field; configureRequest sets the API path and enables data and memory caching with a cache time
 * of 300.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.request;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameListRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypeGameListRequest extends SingleGameListRequest {
    public TypeGameListRequest(int page) {
        this.page = page;
        this.pageSize = 20;
    }

    @Override
    public final JSONObject buildParams() {
        JSONObject requestParams = new JSONObject();
        try {
            requestParams.put("type", 100);
        } catch (JSONException e) {
        }
        return requestParams;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.basic.getGameListByType");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        // The key joins path, parameters, page and page size, so page 3 ends in "320" and each
        // page is cached separately.
        request.setCacheKey(request.getRequestPath() + buildParams().toString() + page + pageSize);
        request.setCacheTime(300);
    }
}
