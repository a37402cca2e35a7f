/*
 * Sends a guild id and a list of member ucids as one signed, encrypted request to the request's
 * path at version 2, and hands back no parsed data.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：提交公会成员ucid列表的批量请求，不解析返回结果
 */
public final class GuildMemberBatchRequest extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setSignEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        JSONObject reqData = new JSONObject();
        DensityUtil.putSafely(reqData, "guildId", request.getString("guildId"));
        // The ucid list arrives as a string and is turned into a JSONArray by
        // DensityUtil.toJsonArray before it goes into the request data.
        final JSONArray ucidListArray = DensityUtil.toJsonArray(request.getString("ucidList"));
        // A JSONException here is dropped without logging, and the request is still sent without
        // the data being set on the body.
        try {
            reqData.put("ucidList", ucidListArray);
            body.setData(reqData);
        } catch (JSONException e) {
        }
        cachedRequest.setRequestBody(body.toString());

        final Result result = cachedRequest.loadResult().result;
        return handleResult(request, result);
    }

    /**
     * Returns null whatever the result holds, so this operation gives callers no Bundle and raises
     * nothing here for a failed state.
     */
    @Override
    protected final Bundle parseResult(Result result) {
        return null;
    }
}
