/*
 * Fetches a guild's notice list. execute puts the guildId from the Request into an encrypted,
 * compressed body and sends it to the versioned request path, then passes the raw reply to the
 * inherited handleResponse. parseResult is the override that turns a Result into the returned
 * Bundle: NoticeListInfo items under "dataList" on success, or a DataAccessException with the
 * server's state message and code on failure.
 */
package cn.brivovia.modules.guild.model.management.notice;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.management.notice.pojo.NoticeListInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeListRequest extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String versionedUrl = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        String url = versionedUrl;
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypted(true);
        cachedRequest.setCompressed(true);
        Body buildNativeBody = RequestHelper.buildNativeBody(context);
        JSONObject jSONObject = new JSONObject();
        try {
            // The value is read with getLong under the key "guildId", so the caller must store it
            // in the Request as a long under that exact key.
            jSONObject.put("guildId", request.getLong("guildId"));
            buildNativeBody.setData(jSONObject);
        } catch (JSONException e) {
        }
        // The body is turned into a string only after setData, so the guildId payload is part of
        // what gets sent.
        cachedRequest.setBody(buildNativeBody.toString());
        return handleResponse(request, cachedRequest.send().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            ArrayList<NoticeListInfo> parse = NoticeListInfo.parse(DensityUtil.optJsonArray(jSONObject, "list"));
            // When parse returns null, "dataList" is left out rather than set to an empty list, so
            // readers of the bundle have to handle a missing key.
            if (parse != null) {
                bundle.putParcelableArrayList("dataList", parse);
            }
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
