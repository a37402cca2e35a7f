/*
 * Fetches the group list of a guild by posting guildId and type as JSON, with the cached request
 * both reading from and writing to its cache. execute builds the URL, the CachedRequest and the
 * body, logs the body and the raw reply, then hands the reply content to the inherited
 * processResponse for the returned Bundle. parseResult is this class's override for turning a
 * Result into a Bundle: the parsed groups go under "groupInfoList" and the paging data under
 * "page", and a failed state throws.
 */
package cn.brivovia.modules.guild.model.management.armygroup;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 军团-小组列表
 */
public final class GroupListRequest extends RequestOperation {
    public GroupListRequest() {
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cr = new CachedRequest(context, url, request);
        // Both cache flags are on, so a stored reply for this request can be used and a fresh
        // reply is stored.
        cr.setUseCache(true);
        cr.setSaveCache(true);
        Body body = RequestHelper.buildNativeBody(context);

        JSONObject jsonObject = new JSONObject();
        // If reading a key or filling the JSON throws, the error is only logged; setData is then
        // skipped and the body is posted without this data.
        try {
            jsonObject.put("guildId", request.getLong("guildId"));
            jsonObject.put("type", request.getInt("type"));
            body.setData(jsonObject);
        } catch (Exception e) {
            StatLogger.logError(e);
        }

        StatLogger.log(body.toString());
        cr.setPostBody(body.toString());
        cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse holder = cr.loadResult();
        StatLogger.log(holder.content);

        return processResponse(request, holder.content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();

        // On success the "list" array of the data object becomes the group list. A failed state
        // skips this block and reaches the check below, which throws with the server's state
        // message and code, so a half-filled Bundle is never returned.
        if (result.checkResult()) {
            JSONObject object = (JSONObject) result.getData();
            JSONArray array = DensityUtil.getJsonArray(object, "list");

            bundle.putParcelableArrayList("groupInfoList", GuildGroupInfo.parseList(array));
            PageInfo page = PageInfo.parse(result.getPage());
            bundle.putParcelable("page", page);
        }

        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }

        return bundle;
    }
}
