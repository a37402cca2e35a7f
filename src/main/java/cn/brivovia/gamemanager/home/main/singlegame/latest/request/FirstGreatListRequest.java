/*
 * Describes a game list request with four items per page. buildParams supplies the JSON
 * parameters, and configureRequest sets the API path and enables data and memory caching with a
 * cache time of 300.
 */
package cn.brivovia.gamemanager.home.main.singlegame.latest.request;

import cn.brivovia.gamemanager.home.main.singlegame.base.SingleGameListRequest;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class FirstGreatListRequest extends SingleGameListRequest {
    public FirstGreatListRequest(int page) {
        this.page = page;
        this.pageSize = 4;
        StatLogger.log("single game firstGreat:page:" + page);
    }

    @Override
    public final JSONObject buildParams() {
        JSONObject requestParams = new JSONObject();
        // If a put fails, the exception is dropped and the parameters added so far are still
        // returned.
        try {
            requestParams.put("type", 1013);
            JSONObject response = new JSONObject();
            response.put("flag", 1);
            requestParams.put("response", response);
        } catch (JSONException e) {
        }
        return requestParams;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getGameList");
        request.setCacheKey(this.page + "");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
        // Because this key is set last, it is the one the request keeps. It joins path,
        // parameters, page and page size, so page 2 ends in "24" and each page gets its own cache
        // entry.
        request.setCacheKey(request.getRequestPath() + buildParams().toString() + this.page + pageSize);
    }
}
