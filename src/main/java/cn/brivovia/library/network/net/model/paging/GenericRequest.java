/*
 * Sends a list request described by PagingParams and turns the reply into a bundle of parsed
 * items. configureRequest turns off the Request's memory and data caching and records the path and
 * params; execute builds the URL and body and loads them through a CachedRequest. parseResult
 * converts a successful Result's list into resultClass objects under key_bundle_result, the key
 * the CursorDataLoader callbacks read.
 */
package cn.brivovia.library.network.net.model.paging;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.util.base.Preconditions;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用泛型请求
 *
 */
public final class GenericRequest extends BaseNetRequest {
    PagingParams params;

    public GenericRequest(PagingParams params) {
        Preconditions.checkNotNull(params);

        this.params = params;
    }

    private PagingParams getParams() {
        Preconditions.checkNotNull(params);
        return params;
    }

    @Override
    protected final void configureRequest(Request task) {
        task.setRequestPath(getParams().requestPath);
        task.setMemoryCacheEnabled(false);
        task.setDataCacheEnabled(false);
        task.put("generic_url", getParams().requestPath);
        task.put("bundle_data", String.valueOf(getParams().params));
    }

    @Override
    public final Bundle execute(Context context, Request task) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // A host of 0 is replaced by 5 before the versioned URL is built.
        String url = RequestHelper.buildVersionedUrl(getParams().host == 0 ? 5 : getParams().host, task.getRequestPath());
        CachedRequest result = new CachedRequest(context, url, task);

        // Caching is enabled on the CachedRequest itself, even though configureRequest turned it
        // off on the Request.
        result.setMemoryCacheEnabled(true);
        result.setDataCacheEnabled(true);

        // Any failure while building the body is swallowed, and loading then goes ahead without a
        // body having been set.
        try {
            Body body = RequestHelper.buildNativeBody(context);

            // putMaxPage writes maxPageFlag into the params JSON in place, so the flag remains in
            // that PagingParams for every later use.
            body.setData(getParams().putMaxPage().params);

            result.setBody(body.toString());
        } catch (Exception ignored) {

        }

        return parseResponse(task, result.loadResult().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // A failed state check becomes a DataAccessException carrying the result's state message
        // and code.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }

        Bundle resultBundle = new Bundle();
        // The data object's list array is turned back into text and parsed by fastjson into
        // resultClass instances; the state code is stored beside it.
        resultBundle.putParcelableArrayList("key_bundle_result", (ArrayList) JSON.parseArray(((JSONObject) result.getData()).optJSONArray("list").toString(), getParams().resultClass));
        resultBundle.putLong("code", result.getStateCode());

        return resultBundle;
    }
}
