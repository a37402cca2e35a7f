/*
 * Sends a guild id, a list of member ucids and an isAddToBlacklist value as one signed, encrypted
 * request, and returns the submitted ucid list when the server reports success. execute stores the
 * raw list in a field that parseResult echoes back, so parseResult relies on execute having run
 * first on the same instance.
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
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：批量处理成员ucid列表，可选加入黑名单
 */
public final class GuildMemberBlacklistRequest extends RequestOperation {
    /**
     * The ucid list exactly as the request gave it, as JSON array text, kept so that the result
     * can return it unchanged.
     */
    private String ucidList;

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setSignEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        try {
            JSONObject reqData = new JSONObject();
            DensityUtil.putSafely(reqData, "guildId", request.getString("guildId"));
            ucidList = request.getString("ucidList");
            // This throws JSONException when the text is not a JSON array. The exception is
            // logged, and the request goes out without the data being set on the body.
            JSONArray ucidListArray = new JSONArray(ucidList);
            reqData.put("ucidList", ucidListArray);
            DensityUtil.putSafely(reqData, "isAddToBlacklist", request.getInt("isAddToBlacklist"));
            body.setData(reqData);
        } catch (JSONException e) {
            StatLogger.log(e);
        }
        cachedRequest.setRequestBody(body.toString());

        final Result result = cachedRequest.loadResult().result;
        return handleResult(request, result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle mainBundle = new Bundle();
        if (result.checkResult()) {
            mainBundle.putString("ucidArr", ucidList);
        }
        // A failed state throws with the server's message and code, so callers see ucidArr only
        // after a success.
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        return mainBundle;
    }
}
