package cn.brivovia.sns.favorite.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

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
        // body must be JSON object text; it is parsed only when the request runs.
        this.body = body;
    }

    @Override
    protected final void setupRequest(Request originRequest) {
        originRequest.setRequestPath("/api/user.favorites.add");
        originRequest.setMemoryCacheEnabled(false);
        originRequest.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.b.a_2,
            cn.brivovia.library.network.datadroid.b.b, cn.brivovia.library.network.datadroid.b.c {
        JSONObject params = null;

        try {
            // Parse failures are swallowed and params stays null, so the request is still sent.
            params = new JSONObject(body);
        } catch (Exception e) {

        }

        return sendRequestDefault(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result resultData) throws cn.brivovia.library.network.datadroid.b.a_2 {
        Bundle bundle = resultToBundle(resultData);
        bundle.putLong("code", resultData.getStateCode());
        bundle.putString("msg", resultData.getStateMsg());

        // Expects the response data to be a JSON object, otherwise the cast fails. Missing fields
        // become "" or 0 through optString and optInt.
        JSONObject data = (JSONObject) resultData.getData();
        bundle.putString("favoriteId", data.optString("favoriteId"));
        bundle.putString("resourceId", data.optString("resourceId"));
        bundle.putInt("resourceType", data.optInt("resourceType"));
        return bundle;
    }
}
