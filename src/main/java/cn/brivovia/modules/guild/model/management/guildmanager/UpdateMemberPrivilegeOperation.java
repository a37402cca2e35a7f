/*
 * Sends an encrypted, compressed request that sets one guild member's vice-president flag and
 * privilege list, and reports only success or failure. execute copies guildId, ucid,
 * isVicePresident and the privilege id list from the Request into the body. parseResult returns an
 * empty Bundle on a passing result; otherwise it throws DataAccessException with the server's
 * message and code.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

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

import org.json.JSONObject;

public final class UpdateMemberPrivilegeOperation extends RequestOperation {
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
            json.put("ucid", request.getLong("ucid"));
            json.put("isVicePresident", request.getInt("isVicePresident"));
            // privilegeIdList arrives as a string and DensityUtil.parseJsonArray turns it into a
            // JSON array, so callers must pass the serialized array text.
            json.put("privilegeIdList", DensityUtil.parseJsonArray(request.getString("privilegeIdList")));

            requestBody.setData(json);
        } catch (Exception e) {
            // A failure while building the data is only logged, and the request still goes out.
            StatLogger.error(e);
        }

        StatLogger.debug(requestBody.toString());
        cachedRequest.setBody(requestBody.toString());
        NetResponseHolder.NetResponse netResponse= cachedRequest.loadResult();
        StatLogger.debug(netResponse.body);
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // No response data is read; an empty Bundle is the success signal.
        Bundle args = new Bundle();
        if (result.checkResult()) {
            return args;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
