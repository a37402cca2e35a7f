/*
 * Posts a JSON array to the server. The array arrives in the request as the "data" string and is
 * placed in the standard native body. The body goes out compressed and encrypted through
 * CachedRequest, and only a success state is expected back. Unlike most operations, the body
 * carries a JSONArray instead of an object.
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

import org.json.JSONArray;

/**
 * 支持JSON数组(json arrays)的Operation
 *
 */
public final class SubmitJsonArrayOperation extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String baseUrl = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, baseUrl, request);
        cachedRequest.setCompress(true);
        cachedRequest.setEncrypt(true);

        Body buildNativeBody = RequestHelper.buildNativeBody(context);
        try {
            // A missing or non-array "data" string throws here; it is logged and the request goes
            // ahead without data.
            JSONArray data = new JSONArray(request.getString("data"));
            buildNativeBody.setData(data);
        } catch (Exception e) {
            StatLogger.log(e);
        }
        // Must follow setData, since the body text is fixed when it is serialised.
        cachedRequest.setBody(buildNativeBody.toString());
        NetResponse response = cachedRequest.loadResult();
        StatLogger.log(response.result);
        return handleResult(request, response.result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        // Null signals success with nothing to return; any other state throws ResponseException.
        if (result.checkResultWithoutData()) {
            return null;
        }
        throw new ResponseException();
    }

}
