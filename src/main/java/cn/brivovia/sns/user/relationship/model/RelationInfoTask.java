/*
 * Fetches follow and fans counts through a CachedRequest and reports them in a Bundle. Unlike the
 * other tasks here, it sends no target parameter, only the native body, and it both reads and
 * saves the cache.
 */
package cn.brivovia.sns.user.relationship.model;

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

import org.json.JSONObject;

public final class RelationInfoTask extends BaseNetRequest {

    @Override
    protected final void configureRequest(Request data) {
        data.setRequestPath("/api/relation.basic.relationInfo");
    }

    @Override
    public final Bundle execute(Context context, Request data) throws DataAccessException,
            NetworkTimeoutException, ResponseException {

        // The URL is built from the fixed value 5 and the path that configureRequest sets on the
        // Request.
        String url = RequestHelper.buildVersionedUrl(5, data.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, data);
        cachedRequest.setUseCache(true);
        cachedRequest.setSaveCache(true);

        Body body = RequestHelper.buildNativeBody(context);
        cachedRequest.setBody(body.toString());

        // The body of loadResult() is handed to the inherited parseResponse, whose Bundle is
        // returned.
        return parseResponse(data, cachedRequest.loadResult().body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        // There is no checkResult() test here: code and msg are always copied, so callers must
        // inspect "code" themselves.
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject jsonObject = (JSONObject) result.getData();

        // Counts default to 0 when a key is missing, so {"followCount":3} gives 3 and 0. With no
        // data object, neither count key is set.
        if(jsonObject != null) {
            bundle.putInt("bundle_follow_count", jsonObject.optInt("followCount", 0));
            bundle.putInt("bundle_fans_count", jsonObject.optInt("fansCount", 0));
        }

        return bundle;
    }
}
