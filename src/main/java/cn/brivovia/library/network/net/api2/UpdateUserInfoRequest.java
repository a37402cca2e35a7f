/*
 * Sends gender, birthday, province id and city id to the user info path and reports the reply's
 * state as a ResultState. configureRequest only sets the path and the Request's cache flags.
 * execute builds the URL from the base address, fills the body and hands the reply to
 * parseResponse, whose parseResult wraps the state code and message.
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
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateUserInfoRequest extends BaseNetRequest {
    private String birthday;
    private int cityId;
    private int gender;
    private int provinceId;

    public UpdateUserInfoRequest(int gender, String birthday, int province, int city) {
        this.gender = gender;
        this.birthday = birthday;
        cityId = city;
        provinceId = province;
    }

    /**
     * The ResultState is stored under "result_state_info" for success and failure alike, so
     * callers read its code to tell them apart.
     */
    @Override
    protected final Bundle parseResult(Result result) {
        ResultState info = new ResultState();
        info.code = result.getStateCode();
        info.msg = result.getStateMsg();
        Bundle data = new Bundle();
        data.putParcelable("result_state_info", info);
        return data;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.basic.updateUserInfo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        // buildBaseUrl takes no host index, unlike the BaseNetRequest send paths.
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setMemoryCacheEnabled(true);
        cachedRequest.setDataCacheEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // A null body aborts with ResponseException before any network call.
        if (body == null) 
            throw new ResponseException("build client params fail!");
        
        // A JSONException is logged, and the body is sent without the data.
        try {
            JSONObject data = new JSONObject();
            data.put("gender", gender);
            // org.json removes a key that is put with null, so a null birthday leaves "birthday"
            // out of the data.
            data.put("birthday", birthday);
            data.put("provinceId", provinceId);
            data.put("cityId", cityId);
            body.setData(data);
        } catch (JSONException e) {
            StatLogger.log(e);
        }

        cachedRequest.setBody(body.toString());

        NetResponse response = cachedRequest.execute();
        return parseResponse(request, response.body);
    }
}
