/*
 * Fetches one object rather than a list. configureRequest copies into the Request every
 * PagingParams field that execute needs, and execute reads them back to send a POST through a
 * CachedRequest. parseResult parses the whole data object into a single resultClass instance.
 * PagingLoader drives this request, and LoaderBundleCallback reads its result.
 */
package cn.brivovia.library.network.net.model.paging;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.util.base.Preconditions;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页加载模块网络请求
 *
 */
public final class PagingRequest extends BaseNetRequest {
    PagingParams params;

    public PagingRequest(PagingParams params) {
        Preconditions.checkNotNull(params);

        this.params = params;
    }

    private PagingParams getParams() {
        Preconditions.checkNotNull(params);
        return params;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath(getParams().requestPath);
        request.setMemoryCacheEnabled(getParams().memoryCacheEnabled);
        request.setDataCacheEnabled(getParams().dataCacheEnabled);
        request.setForceRequestEnabled(getParams().forceRequestEnabled);
        request.setCacheTime(getParams().cacheTime);
        // execute takes host, api_host, data, page and size from the Request rather than from
        // params, so anything it needs must be stored here.
        request.put("host", getParams().host);
        request.put("api_host", getParams().apiHost);
        request.put("data", getParams().params == null ? "" : getParams().params.toString());
        if (getParams().pageParams != null) {
            request.put("page", getParams().pageParams.page);
            request.put("size", getParams().pageParams.size);
        }
        request.put("url", getParams().requestPath);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        int host = request.getInt("host");
        int apiHost = request.getInt("api_host") == 0 ? 0 : request.getInt("api_host");
        // A host of 0 is replaced by 5, and apiHost is passed to buildVersionedIndexedUrl.
        String url = RequestHelper.buildVersionedIndexedUrl(host == 0 ? 5 : host, request.getRequestPath(), apiHost);
        CachedRequest result = new CachedRequest(context, url, request);

        result.setMemoryCacheEnabled(true);
        result.setDataCacheEnabled(true);
        // Unlike GenericRequest and PageIndexRequest, this request sets POST explicitly.
        result.setMethod(NetResponseHolder.Method.POST);

        // A JSONException while reparsing data is swallowed; setBody then never runs, because it
        // comes later in the same try.
        try {
            Body body = RequestHelper.buildNativeBody(context);
            String data = request.getString("data");

            if (body != null) {
                // The stored data string is parsed back into a JSONObject and attached only when
                // non-empty.
                if (!TextUtils.isEmpty(data)) {
                    body.setData(new JSONObject(data));
                }

                // Paging goes into the body only for a page above 0; page 0, as from a default
                // PageParams, sends an unpaged request.
                if (request.getInt("page") > 0) {
                    body.setPage(request.getInt("page"), request.getInt("size"), "");
                }

                result.setBody(body.toString());
            }
        } catch (JSONException ignored) {

        }

        return parseResponse(request, result.loadResult().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }

        Bundle resultBundle = new Bundle();
        // The whole data object becomes one resultClass instance cast to Parcelable, so
        // resultClass must implement Parcelable or the cast fails.
        resultBundle.putParcelable("key_bundle_result", (Parcelable) JSON.parseObject(((JSONObject) result.getData()).toString(), getParams().resultClass, new Feature[0]));
        resultBundle.putLong("code", result.getStateCode());

        return resultBundle;
    }
}
