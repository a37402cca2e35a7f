/*
 * Removes one favorite: the favorite id, resource id and resource type are sent as JSON parameters
 * to the delete path with caching off. The reply Bundle holds the state code and message plus the
 * resource id and type copied from this request. The favorite id is not put back.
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
 * 删除收藏夹里面指定的一个收藏
 */

public final class DeleteFavoriteRequest extends BaseNetRequest {

    private String favoriteId;
    private String resourceId;
    private int resourceType;

    public DeleteFavoriteRequest(String favoriteId, String resourceId, int resourceType) {
        this.favoriteId = favoriteId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
    }

    @Override
    protected final void setupRequest(Request originRequest) {
        originRequest.setRequestPath("/api/user.favorites.delete");
        originRequest.setMemoryCacheEnabled(false);
        originRequest.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key, so a null favoriteId or resourceId
            // is left out of the parameters rather than sent as null.
            params.put("favoriteId", favoriteId);
            params.put("resourceId", resourceId);
            params.put("resourceType", resourceType);
        } catch (JSONException e) {
            // Ignore
        }

        return sendRequestDefault(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result resultData) throws DataAccessException {
        Bundle bundle = resultToBundle(resultData);
        // Echoing the resource id and type lets a listener match the reply to the resource it
        // asked to delete.
        bundle.putString("resourceId", resourceId);
        bundle.putInt("resourceType", resourceType);
        bundle.putLong("code", resultData.getStateCode());
        bundle.putString("msg", resultData.getStateMsg());
        return bundle;
    }
}
