/*
 * Fetches quit-guild records for a user, keyed by the ucid from the Request and not by a guildId.
 * execute sends that id in an encrypted, compressed body to the versioned request path.
 * parseResult reads the "list" array into QuitGuildInfo items and also reads a "logoUrl" string. A
 * failed result check throws DataAccessException with the server's state message and code.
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
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.modules.guild.model.management.todo.pojo.QuitGuildInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuitGuildListRequest extends RequestOperation {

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
            // ucid is read with getLong, so the caller has to put it into the Request as a long
            // under the key "ucid".
            jSONObject.put("ucid", request.getLong("ucid"));
            buildNativeBody.setData(jSONObject);
        } catch (JSONException e) {
        }
        cachedRequest.setBody(buildNativeBody.toString());
        return handleResponse(request, cachedRequest.send().content);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject jSONObject = (JSONObject) result.getData();
            // optString gives an empty string when "logoUrl" is missing, so a reply without a logo
            // still parses.
            String optString = jSONObject.optString("logoUrl");
            ArrayList<QuitGuildInfo> parse = QuitGuildInfo.parse(DensityUtil.optJsonArray(jSONObject, "list"));
            if (parse != null) {
                bundle.putParcelableArrayList("dataList", parse);
                // logoUrl is stored only inside this branch, so it is absent from the bundle
                // whenever the list parse returned null, even if the server sent a logo.
                bundle.putString("logoUrl", optString);
            }
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
