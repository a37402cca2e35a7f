/*
 * Asks whether a guild has a password set by posting its guild id, with the cached request reading
 * and saving its cache. execute builds and posts the body, logging both the body and the raw
 * reply, then passes the reply to the inherited processResponse. parseResult copies
 * "hasSetPassword" from the data object into the Bundle.
 */
package cn.brivovia.modules.guild.model.management.password;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONObject;

/**
 * 查询军团是否已设置密码
 */
public final class PasswordStatusRequest extends RequestOperation {
    public PasswordStatusRequest() {
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException,
            ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cr = new CachedRequest(context, url, request);
        // Caching is on in both directions, so a stored reply can answer this query and a fresh
        // reply is kept.
        cr.setUseCache(true);
        cr.setSaveCache(true);
        Body body = RequestHelper.buildNativeBody(context);

        JSONObject jsonObject = new JSONObject();
        // If reading the key or filling the JSON throws, the error is only logged and setData is
        // skipped.
        try {
            jsonObject.put("guildId", request.getLong("guildId"));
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
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();

        // No state check is made here, unlike the other parsers; the data is cast straight to
        // JSONObject, and a missing "hasSetPassword" key falls back to -1 in the Bundle.
        JSONObject data = (JSONObject) result.getData();
        int hasSetPassword = DensityUtil.getInt(data, "hasSetPassword", -1);
        bundle.putInt("hasSetPassword", hasSetPassword);

        return bundle;
    }
}
