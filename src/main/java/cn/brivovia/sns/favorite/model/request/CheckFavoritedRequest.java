/*
 * Asks the server whether one resource is in the user's favorites. The resource id and type given
 * to the constructor are sent as JSON parameters with caching off. parseResult returns the state
 * code, the message, that same id and type, and a result flag.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查内容项目是否记入收藏夹
 */
public final class CheckFavoritedRequest extends BaseNetRequest {

    private String resourceId;
    private int resourceType;

    public CheckFavoritedRequest(String resourceId, int resourceType) {
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    @Override
    protected final void setupRequest(Request originRequest) {
        originRequest.setRequestPath("/inner/api/user.favorites.isFavorited");
        originRequest.setMemoryCacheEnabled(false);
        originRequest.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();
        try {
            params.put("resourceId", resourceId);
            params.put("resourceType", resourceType);
        } catch (JSONException ignored) {
            // Ignore
        }

        return sendRequestDefault(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result resultData) throws DataAccessException {
        Bundle bundle = resultToBundle(resultData);
        bundle.putLong("code", resultData.getStateCode());
        bundle.putString("msg", resultData.getStateMsg());
        // The id and type come from this request's fields rather than the reply, so a listener
        // handling several checks can tell which item the answer belongs to.
        bundle.putString("resourceId", resourceId);
        bundle.putInt("resourceType", resourceType);
        JSONObject object = (JSONObject) resultData.getData();
        // optBoolean yields false when the reply has no result key, so a missing flag reads as not
        // favorited.
        bundle.putBoolean("result", object.optBoolean("result"));

        return bundle;
    }
}
