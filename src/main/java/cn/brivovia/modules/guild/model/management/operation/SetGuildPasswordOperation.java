/*
 * Sets a guild's password. execute sends the guild id and the password, passed through
 * DensityUtil.encode, in an encrypted, compressed body to the endpoint named by the request path.
 * parseResult treats any reply that passes checkResultWithoutData as success and returns the
 * server's state message under "message". A failing reply throws DataAccessException with that
 * message and code. Unlike the other operations here, neither the request nor the response is
 * written to the debug log.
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

public final class SetGuildPasswordOperation extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncryptEnabled(true);
        cachedRequest.setCompressEnabled(true);
        Body requestBody = RequestHelper.createBody(context);
        try {
            JSONObject json = new JSONObject();
            json.put("guildId", request.getLong("guildId"));
            // The password is not sent as given; it goes through DensityUtil.encode first.
            json.put("password", DensityUtil.encode(request.getString("password")));
            requestBody.setData(json);
        } catch (JSONException e) {
        }
        // If building the data threw, the body is sent without it.
        cachedRequest.setBody(requestBody.toString());
        NetResponseHolder.NetResponse netResponse = cachedRequest.loadResult();
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle args = new Bundle();
        if (result.checkResultWithoutData()) {
            try {
                // The success message comes from the state fields, so no data field is needed in
                // the reply.
                args.putString("message", result.getStateMsg());
            } catch (Exception e) {
                StatLogger.error(e);
            }
            return args;
        }
        throw new DataAccessException(
                result.getStateMsg(),
                result.getStateCode());
    }
}
