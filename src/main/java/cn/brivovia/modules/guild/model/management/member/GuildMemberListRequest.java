/*
 * Requests one page of a guild's members with a single signed, encrypted call to the request's
 * path at version 2, and returns the parsed member list and page info.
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
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：查看公会成员列表
 */
public final class GuildMemberListRequest extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setSignEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        JSONObject reqData = new JSONObject();
        // Unlike the batched requests, the body holds one plain data object. Paging goes through
        // body.setPage instead of a page JSON per sub-call.
        DensityUtil.putSafely(reqData, "guildId", request.getString("guildId"));
        int page = request.getInt("page");
        int size = request.getInt("size");
        // Any exception while setting the data or the paging is dropped without logging, and the
        // body is sent as it stands.
        try {
            body.setData(reqData);
            body.setPage(page, size, "");
        } catch (Exception e) {
        }
        cachedRequest.setRequestBody(body.toString());

        final Result result = cachedRequest.loadResult().result;
        return handleResult(request, result);
    }

    /**
     * No state check is made here. The list array is read straight from the result data and stored
     * under member_list, and the page info from the same result is stored under page.
     */
    @Override
    protected final Bundle parseResult(Result result) {
        Bundle mainBundle = new Bundle();

        final JSONArray memberListArray = DensityUtil.optJsonArray((JSONObject) result.getData(), "list");
        mainBundle.putParcelableArrayList("member_list", GuildMemberInfo.parse(memberListArray));
        mainBundle.putParcelable("page", PageInfo.parse(result.getPage()));
        return mainBundle;
    }
}
