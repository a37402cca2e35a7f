/*
 * Base for the favorite list requests: it fetches one page of favorites of one resource type and
 * turns the reply into a list of Parcelable items plus page info. Subclasses give the API path and
 * the item parser. The page and page size are fixed per object, so each page needs a new request,
 * which is what the pagers in FavoriteModel create. Unlike the other favorite requests, execute
 * builds the HTTP call itself.
 */
package cn.brivovia.sns.favorite.model.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取指定资源类型的收藏夹列表
 *
 * @param <T> 收藏列表项类型
 */
public abstract class FavoriteListRequest<T extends Parcelable> extends BaseNetRequest {

    private int resourceType;
    private int page;
    private int pageSize;

    public FavoriteListRequest(int resourceType, int page, int pageSize) {
        this.resourceType = resourceType;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    protected final void setupRequest(Request originRequest) {
        originRequest.setRequestPath(getApiPath());
        originRequest.setMemoryCacheEnabled(false);
        originRequest.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            NetworkTimeoutException, ResponseException {
        // The body is compressed and encrypted, then posted to the base URL built from the path
        // that setupRequest took from getApiPath.
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setCompress(true);
        cachedRequest.setEncrypt(true);

        JSONObject params = new JSONObject();
        try {
            // The paging goes into the native body through setPage, not into the data object,
            // which holds only the resource type.
            Body body = RequestHelper.buildNativeBody(context);
            params.put("resourceType", resourceType);
            body.setData(params);
            body.setPage(page, pageSize, "");
            cachedRequest.setBody(body.toString());
        } catch (JSONException e) {
            // Ignore
        }

        return parseResponse(request, cachedRequest.execute().body);
    }

    @Override
    protected final Bundle parseResult(Result resultData) throws DataAccessException {
        Bundle bundle = resultToBundle(resultData);
        JSONObject object = (JSONObject) resultData.getData();
        // optJSONArray returns null when the reply has no list array, so parseItems must accept
        // null.
        JSONArray serverList = object.optJSONArray("list");
        ArrayList<T> items = parseItems(serverList);
        // Items are stored under key_bundle_result and the parsed page info under key_page_info,
        // next to the state code and message.
        bundle.putParcelableArrayList("key_bundle_result", items);
        bundle.putParcelable("key_page_info", PageInfo.parse(resultData.getPage()));
        bundle.putLong("code", resultData.getStateCode());
        bundle.putString("msg", resultData.getStateMsg());
        return bundle;
    }

    protected abstract String getApiPath();

    protected abstract ArrayList<T> parseItems(JSONArray serverList);


}
