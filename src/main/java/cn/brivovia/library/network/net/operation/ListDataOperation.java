/*
 * Posts the shared native body to the request's path and returns the "list" array from the
 * response data as a JSON string, which callers parse themselves.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListDataOperation extends RequestOperation {
    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);
        Body body = RequestHelper.buildNativeBody(context);
        JSONObject json = new JSONObject();
        // Only the native body is sent; no page or extra data is attached.
        cachedRequest.setPostText(body.toString());
        NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A null data value passes the cast unchanged, so what happens in that case depends on the
        // DensityUtil helper.
        JSONArray jArray = DensityUtil.optJSONArray((JSONObject) result.getData(), "list");
        // A missing array is stored as a null string under "list", so callers must check for null
        // rather than for an empty array.
        bundle.putString("list", jArray == null ? null : jArray.toString());
        return bundle;
    }
}
