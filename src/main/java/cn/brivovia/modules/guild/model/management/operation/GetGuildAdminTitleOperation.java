/*
 * Sends a guild id and a list of admin title entries, encrypted and compressed, to the endpoint
 * given by the request path. The reply maps to an empty Bundle on success or to a
 * DataAccessException on failure. The body has the same shape as in the title-list operation:
 * guildId plus a JSON array parsed from the Request's list string. Success is judged by
 * checkResultWithoutData, so a reply without data still passes.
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

public final class GetGuildAdminTitleOperation extends RequestOperation {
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
            // The list value must hold JSON array text, since DensityUtil.parseJsonArray converts
            // it into the array sent.
            json.put("list",DensityUtil.parseJsonArray(request.getString("list")));
            requestBody.setData(json);
        } catch (JSONException e) {
        }

        // Reached even when building the data threw, in which case the body is sent without it.
        cachedRequest.setBody(requestBody.toString());

        StatLogger.debug("%s GetGuildAdminTitleOperation request: %s", "adminTitle", requestBody.toString());
        NetResponseHolder.NetResponse netResponse= cachedRequest.loadResult();
        StatLogger.debug("%s GetGuildAdminTitleOperation get result %s", "adminTitle", netResponse.body);
        return parseResponse(request,netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle args = new Bundle();
        // Both the normal path and the path after a logged parsing error return the same empty
        // Bundle, so reading data never changes the outcome.
        if (result.checkResultWithoutData()) {
            try {
                JSONObject data = result.getResult().getJSONObject("data");
                JSONObject json = new JSONObject(data.toString());
                return args;
            } catch (Exception e) {
                StatLogger.error(e);
            }
            return args;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
