/*
 * Keyword search request sent to the game search API path. buildRequest enables a memory cache
 * keyed only by the keyword, with a cache time of 300, and adds the kwds parameter. execute builds
 * a JSON body with kwds plus a wrap description from RequestHelper and sends it as a paged
 * request. parseResult turns a result that passes its check into a Bundle with the data as a JSON
 * string under "result".
 */
package cn.brivovia.search.suggestion;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchSuggestionRequest extends BaseNetRequest {
    private String keyword;
    private int mode;

    @Override
    protected final void buildRequest(Request request) {
        request.setRequestPath("/api/game.search.searchGame");
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
        // The key is the keyword alone, so requests for the same keyword share one cache entry.
        request.setCacheKey(this.keyword);
        request.put("kwds", this.keyword);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("kwds", this.keyword);
            // The constructor sets mode to 1 whatever its second argument is. Because of that, the
            // body always lists base, pkgBase and pkgDatas with code -1.
            if (this.mode == 1) {
                JSONArray jSONArray = new JSONArray();
                jSONArray.put("base");
                jSONArray.put("pkgBase");
                jSONArray.put("pkgDatas");
                RequestHelper.wrapResponse(-1, jSONArray, null, jSONObject);
            } else {
                RequestHelper.wrapResponse(0, null, null, jSONObject);
            }
        } catch (Exception e) {
            // A JSON error is only logged, and the request is still sent with whatever fields were
            // added before it.
            StatLogger.logError(e);
        }
        return sendPagedRequest(context, request, 1, 0, jSONObject, true, true, 1, 20);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        try {
            // A failed check, null data or any exception all give an empty Bundle with no "result"
            // key, so callers must test for the key.
            if (result.checkResult()) {
                // A cast failure lands in the catch below and also yields an empty Bundle.
                JSONObject jSONObject = (JSONObject) result.getData();
                if (jSONObject != null) {
                    bundle.putString("result", jSONObject.toString());
                }
            }
        } catch (Exception e) {
        }
        return bundle;
    }

    public SearchSuggestionRequest(String str, int i) {
        this.keyword = str;
        this.mode = 1;
    }
}
