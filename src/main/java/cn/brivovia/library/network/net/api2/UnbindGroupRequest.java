/*
 * Unbinds a group. configureRequest sets the fixed path and stores the group id on the Request.
 * execute reads the id back from the Request and posts it as the body's data to the versioned URL
 * for host 3 with caching off, and parseResult reports the state code and message.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONObject;

public final class UnbindGroupRequest extends BaseNetRequest {
    final long groupId;
    public final String groupIdKey = "groupId";

    public UnbindGroupRequest(long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.group.unbind");
        // execute reads the id from the Request, not from the field, so the value stored here is
        // the one sent.
        request.put(groupIdKey, groupId);
    }

    @Override
    public final boolean shouldRetry(Request request, Bundle bundle) {
        return false;
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        // Always uses versioned host 3. Both caches are off, which overrides whatever the request
        // set.
        String url = RequestHelper.buildVersionedUrl(3, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context,
                url, request);
        cachedRequest.setMemoryCacheEnabled(false);
        cachedRequest.setDataCacheEnabled(false);

        Body body = RequestHelper.buildNativeBody(context);
        try {
            JSONObject data = new JSONObject();
            data.put(groupIdKey, request.getLong(groupIdKey));
            body.setData(data);
        } catch (Exception e) {
            StatLogger.logError(e);
        }
        // With a null body, no body is set before execute.
        if (body != null) {
            cachedRequest.setBody(body.toString());
        }

        NetResponse response = cachedRequest.execute();
        return parseResponse(request, response.body);
    }

    /**
     * Returns the code under "resultCode" and the message under "msgs" for a passing or failing
     * result alike; nothing is thrown on failure.
     */
    @Override
    protected final Bundle parseResult(Result result) {

        Bundle data = new Bundle();
        data.putLong("resultCode", result.getStateCode());
        data.putString("msgs", result.getStateMsg());
        return data;
    }
}
