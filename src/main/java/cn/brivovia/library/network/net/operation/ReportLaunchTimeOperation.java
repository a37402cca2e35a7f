/*
 * Sends the app's launch time to the server and expects only a success state back. The request
 * path gives the URL. The standard native body gets a data object holding the "launchTime" long
 * from the request, and the body goes out compressed and encrypted through CachedRequest. The raw
 * reply text goes to the inherited handleResult.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

/**
 * 上报启动时间
 */
public final class ReportLaunchTimeOperation extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String baseUrl = RequestHelper.buildBaseUrl(request.getRequestPath());
        StatLogger.log(baseUrl);
        CachedRequest cachedRequest = new CachedRequest(context, baseUrl, request);
        cachedRequest.setCompress(true);
        cachedRequest.setEncrypt(true);

        Body buildNativeBody = RequestHelper.buildNativeBody(context);
        try {
            JSONObject jSONObject = new JSONObject();
            // If building or attaching the data fails, the error is only logged; the body is still
            // sent, just without this data set.
            jSONObject.put("launchTime", request.getLong("launchTime"));
            buildNativeBody.setData(jSONObject);
        } catch (Exception e) {
            StatLogger.log(e);
        }
        StatLogger.log(buildNativeBody.toString());
        // The body is serialised after data is attached, so the order of these steps matters.
        cachedRequest.setBody(buildNativeBody.toString());
        NetResponse response = cachedRequest.loadResult();
        StatLogger.log(response.result);
        return handleResult(request, response.result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        // Success carries no payload, so null is returned; any failing state raises a
        // ResponseException with no message.
        if (result.checkResultWithoutData()) {
            return null;
        }
        throw new ResponseException();
    }
}
