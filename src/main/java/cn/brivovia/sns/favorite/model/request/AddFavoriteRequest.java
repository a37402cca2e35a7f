/*
 * Sends one add-favorite call. The caller's body string is parsed as a JSON object and posted to
 * the add path with memory and data caching off. The reply is then unpacked into a Bundle for the
 * listener.
 */
package cn.brivovia.sns.favorite.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONObject;

/**
 * 添加一个收藏
 */

public final class AddFavoriteRequest extends BaseNetRequest {

    private String body;

    /**
     * 构造函数
     *
     * @param body 包体
     */
    public AddFavoriteRequest(String body) {
        this.body = body;
    }

    @Override
    protected final void setupRequest(Request originRequest) {
        originRequest.setRequestPath("/api/user.favorites.add");
        originRequest.setMemoryCacheEnabled(false);
        originRequest.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject params = null;

        try {
            // The body must be JSON object text, and it is parsed when execute runs, not in the
            // constructor.
            params = new JSONObject(body);
        } catch (Exception e) {

        }

        return sendRequestDefault(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result resultData) throws DataAccessException {
        Bundle bundle = resultToBundle(resultData);
        bundle.putLong("code", resultData.getStateCode());
        bundle.putString("msg", resultData.getStateMsg());

        // The server's favoriteId, resourceId and resourceType are copied from the reply data. By
        // org.json rules, a missing key yields an empty string or 0.
        JSONObject data = (JSONObject) resultData.getData();
        bundle.putString("favoriteId", data.optString("favoriteId"));
        bundle.putString("resourceId", data.optString("resourceId"));
        bundle.putInt("resourceType", data.optInt("resourceType"));
        return bundle;
    }
}
