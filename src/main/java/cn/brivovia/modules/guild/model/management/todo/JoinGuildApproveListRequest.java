/*
 * Loads one page of join-guild requests waiting for approval. execute sends the guildId from the
 * Request as the data and the int page and size as paging fields, in an encrypted, compressed body
 * posted to the versioned request path. parseResult returns JoinGuildApproveInfo items under
 * "dataList" and the server's paging block as a PageInfo under "page". A failed result check
 * throws DataAccessException with the server's state message and code.
 */
package cn.brivovia.modules.guild.model.management.todo;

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
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class JoinGuildApproveListRequest extends RequestOperation {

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
            jSONObject.put("guildId", request.getLong("guildId"));
            buildNativeBody.setData(jSONObject);
            // page and size are read with getInt under those keys. The third setPage argument is
            // always an empty string here.
            buildNativeBody.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
        }
        // The body is serialized last, so it includes both the guildId data and the paging fields.
        cachedRequest.setBody(buildNativeBody.toString());
        return handleResponse(request, cachedRequest.send().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            ArrayList<JoinGuildApproveInfo> parse = JoinGuildApproveInfo.parse(DensityUtil.optJsonArray(jSONObject, "list"));
            if (parse != null) {
                bundle.putParcelableArrayList("dataList", parse);
            }
            // The "page" entry is added whether or not the list parsed, which lets a caller tell a
            // short or empty page from a failed request.
            bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
