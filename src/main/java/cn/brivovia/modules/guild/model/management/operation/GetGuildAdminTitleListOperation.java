/*
 * Posts a guild id and a list of admin title entries, encrypted and compressed, to the endpoint
 * named by the request path. The reply becomes either success or a DataAccessException. The list
 * travels through the Request as a string and is parsed into a JSON array before sending.
 * parseResult uses checkResultWithoutData, so a passing reply with no data still counts as
 * success, and the returned Bundle carries no fields.
 */
package cn.brivovia.modules.guild.model.management.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetGuildAdminTitleListOperation extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncryptEnabled(true);
        cachedRequest.setCompressEnabled(true);
        Body requestBody = RequestHelper.createBody(context);
        try {
            JSONObject json = new JSONObject();
            json.put("guildId",request.getLong("guildId"));
            // The list value must be JSON array text, since DensityUtil.parseJsonArray turns it
            // into the array that is sent.
            json.put("list",DensityUtil.parseJsonArray(request.getString("list")));
            requestBody.setData(json);
        } catch (JSONException e) {
        }

        // Reached even if building the data failed, in which case the body goes out without it.
        cachedRequest.setBody(requestBody.toString());

        StatLogger.debug("%s GetGuildAdminTitleOperation request: %s", "adminTitle", requestBody.toString());
        NetResponseHolder.NetResponse netResponse= cachedRequest.loadResult();
        StatLogger.debug("%s GetGuildAdminTitleOperation get result %s", "adminTitle", netResponse.body);
        return parseResponse(request,netResponse.body);

    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle args = new Bundle();
        // Success depends only on checkResultWithoutData. If the data object is missing or not an
        // object, getJSONObject throws; the error is logged and the same empty Bundle is returned.
        if (result.checkResultWithoutData()) {
            try {
                JSONObject data = result.getResult().getJSONObject("data");
                JSONObject json = new JSONObject(data.toString());
            } catch (Exception e) {
                StatLogger.error(e);
            }
            return args;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
