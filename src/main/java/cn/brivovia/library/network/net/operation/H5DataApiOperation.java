/*
 * Forwards a data request from a web page. execute reads the target url and the optional JSON
 * strings "data", "page" and "option" from the Request, merges them into the native body and posts
 * it. parseResult returns the server's result as a JSON string under responseKey. With no url, no
 * request is made and execute returns null.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DeviceInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class H5DataApiOperation extends RequestOperation {

    /**
     * Public and mutable, so the key used is whatever value this field holds when parseResult
     * runs.
     */
    public static String responseKey = "response";

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException {
        Bundle bundle = null;
        String url = request.getString("url");
        StatLogger.debug("%s H5DataApiOperation url: %s", url,
                "DataApi#");
        if (url != null) {

            String data = request.getString("data");
            String page = request.getString("page");
            String option = request.getString("option");
            Body body = RequestHelper.buildNativeBody(context);
            CachedRequest cachedRequest = new CachedRequest(context, url,
                    request);
            cachedRequest.setGzipEnabled(true);
            cachedRequest.setEncryptEnabled(true);
            // If buildNativeBody returns null, the request is executed without any post text being
            // set.
            if (body != null) {
                try {
                    if (!TextUtils.isEmpty(page)) {
                        body.setPage(new JSONObject(page));
                    }
                    // The first character picks the type: "[1,2]" becomes a JSONArray and
                    // "{"a":1}" a JSONObject; anything else, such as plain text or null, is left
                    // out.
                    if (data != null && data.startsWith("[")) {
                        body.setData(new JSONArray(data));
                    } else if (data != null && data.startsWith("{")) {
                        body.setData(new JSONObject(data));
                    }
                    body.setClientExtra("imei", DeviceInfoUtil.getImei(context));
                    if(!TextUtils.isEmpty(option)){
                        body.setOption(new JSONObject(option));
                    }
                } catch (JSONException e) {
                    // A parse error skips every remaining step, so a bad page string also drops
                    // data, imei and option, yet the partly filled body is still posted.
                    StatLogger.error(e);
                }
                cachedRequest.setPostText(body.toString());
            }
            NetResponse netResponse = cachedRequest.execute();
            bundle = parseResponse(request, netResponse.body);
        }
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A null result becomes the string "{}", so callers get an object string rather than a
        // missing value.
        bundle.putString(responseKey, result.getResult() == null ? "{}" : result.getResult().toString());
        return bundle;
    }
}
