/*
 * Sends a new user name to the user name path and returns the reply's code and message, plus a
 * NickNameResult when the reply passes. The flow matches UpdateUserInfoRequest: configureRequest
 * sets the path, and execute builds the body on the base URL and passes the reply through
 * parseResponse to parseResult.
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
import cn.brivovia.sns.user.info.model.pojo.NickNameResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUserNameRequest extends BaseNetRequest {

    private int typeId;
    private String userName;

    public UpdateUserNameRequest(String uname, int typeId) {
        userName = uname;
        this.typeId = 0;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        // The code under "response_code" and the message under "msg" are set whether the result
        // passes or fails.
        Bundle data = new Bundle();
        data.putInt("response_code", result.getStateCode());
        data.putString("msg", result.getStateMsg());
        // Only a passing result is read. Its data is turned to text and parsed again, and a
        // JSONException leaves "user_name" out of the bundle.
        if (result.checkResult()) try {
            JSONObject json = new JSONObject(result.getData().toString());
            NickNameResult info = new NickNameResult();
            // Missing fields read as "" for userName and 0 for auditStatus.
            info.userName = json.optString("userName");
            info.auditStatus = json.optInt("auditStatus");
            data.putParcelable("user_name", info);
        } catch (JSONException jsonexception) {
        }
        return data;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateUserName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setMemoryCacheEnabled(true);
        cachedRequest.setDataCacheEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // A null body aborts with ResponseException before any network call.
        if (body == null)
            throw new ResponseException("build client params fail!");
        
        // A JSONException is logged, and the body is sent without data.
        try {
            JSONObject data = new JSONObject();
            // A null userName is left out of the data, as org.json removes keys put with null.
            data.put("userName", userName);
            data.put("typeId", 0);
            body.setData(data);
        } catch (JSONException e) {
            StatLogger.log(e);
        }

        cachedRequest.setBody(body.toString());

        NetResponse response = cachedRequest.execute();
        return parseResponse(request, response.body);
    }
}
