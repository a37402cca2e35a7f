/*
 * Fetches the list of speaker selections for a guild, filtered by a type code. execute sends
 * guildId and type, read from the Request, in an encrypted, compressed body to the versioned
 * request path and hands the reply to the inherited handleResponse. parseResult turns a successful
 * Result's "list" array into TrumpetSelectListInfo items under "dataList". A failed result check
 * throws DataAccessException with the server's state message and code.
 */
package cn.brivovia.modules.guild.model.management.speaker;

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
import cn.brivovia.modules.guild.model.management.speaker.pojo.TrumpetSelectListInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrumpetSelectListRequest extends RequestOperation {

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
            // type is read with getInt and guildId with getLong, so the caller has to store both
            // in the Request with those exact types and keys.
            jSONObject.put("type", request.getInt("type"));
            buildNativeBody.setData(jSONObject);
        } catch (JSONException e) {
        }
        // Serialization happens after both puts and setData, so both fields are in the sent body.
        cachedRequest.setBody(buildNativeBody.toString());
        return handleResponse(request, cachedRequest.send().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            ArrayList<TrumpetSelectListInfo> parse = TrumpetSelectListInfo.parse(DensityUtil.optJsonArray(jSONObject, "list"));
            // A null parse leaves "dataList" absent, so the caller sees the same bundle as for a
            // successful empty reply.
            if (parse != null) {
                bundle.putParcelableArrayList("dataList", parse);
            }
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
