/*
 * Loads one page of gift approval entries for a guild. execute sends the guildId as the data and
 * the page number and size from the Request as page fields, in an encrypted, compressed body
 * posted to the versioned request path. parseResult puts the parsed GiftApproveInfo items under
 * "dataList" and the server's paging block, parsed into PageInfo, under "page". A failed result
 * check throws DataAccessException with the server's state message and code.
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
import cn.brivovia.modules.guild.model.management.todo.pojo.GiftApproveInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftApproveListRequest extends RequestOperation {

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
            // Paging goes through setPage and not inside the data object. For example, page 2 with
            // size 20 passes those two ints and an empty string as the third argument.
            buildNativeBody.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
        }
        // Serialization comes after both setData and setPage, so the data and the paging fields
        // travel in the same body string.
        cachedRequest.setBody(buildNativeBody.toString());
        return handleResponse(request, cachedRequest.send().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            ArrayList<GiftApproveInfo> parse = GiftApproveInfo.parse(DensityUtil.optJsonArray(jSONObject, "list"));
            if (parse != null) {
                bundle.putParcelableArrayList("dataList", parse);
            }
            // "page" is stored on every successful result, even when the list parse returned null,
            // so callers can still read paging state for an empty page.
            bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
