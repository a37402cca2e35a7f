/*
 * Asks the server for a uPointUrl of the requested type. execute sends the Request's "type" string
 * as the body data. parseResult returns the url only when the result check passes and the url is
 * non-empty, with the "result_sid_faild" flag set to false.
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

import org.json.JSONException;
import org.json.JSONObject;

public final class UPointUrlOperation extends RequestOperation {

    @Override
    public Bundle execute(Context context, Request request)
            throws DataAccessException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url,
                request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);
        Body body = RequestHelper.buildNativeBody(context);
        JSONObject json = new JSONObject();
        try {
            // A null type leaves the key out, because org.json's put removes a key when given a
            // null value; a JSONException is logged and the body is posted without data.
            json.put("type", request.getString("type"));
            body.setData(json);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        cachedRequest.setPostText(body.toString());
        NetResponse netResponse = cachedRequest.execute();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new DataException();
        }
        JSONObject dataJson = (JSONObject) result.getData();
        // optString gives an empty string when the key is missing, and the next check rejects
        // that.
        String url = dataJson.optString("uPointUrl");
        if (TextUtils.isEmpty(url)) {
            throw new DataException();
        }
        // Callers see the false flag only together with a usable url, because every failure path
        // throws instead.
        bundle.putBoolean("result_sid_faild", false);
        bundle.putString("uPointUrl", url);
        return bundle;
    }

}
