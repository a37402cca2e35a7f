/*
 * Posts one ucid to the user-info-completion API path with caching turned off. The reply is turned
 * into a Bundle carrying the state code, the message and a UserProfileGuideInfo built from the
 * data's "basic" object.
 */
package cn.brivovia.sns.user.info.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.sns.user.info.model.pojo.UserProfileGuideInfo;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProfileCompletionRequest extends BaseNetRequest {

    private String ucid;


    public ProfileCompletionRequest(String ucid) {
        this.ucid = ucid;
    }

    @Override
    protected final void setupRequest(Request request) {
        // Both memory and data caching are off, so each check goes to the server instead of
        // reusing an earlier answer.
        request.setRequestPath("/api/user.basic.checkUserInfoCompletion");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }


    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jsonInfo = new JSONObject();
        // On Android, put with a null value removes the key, so a null ucid sends a body without
        // "ucid".
        try {
            jsonInfo.put("ucid", this.ucid);
        } catch (JSONException e) {
            //ignored
        }

        return sendRequestDefault(context, request, 1, jsonInfo);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        // The code and message are added to the bundle that resultToBundle builds, under "code"
        // and "msg".
        Bundle data = resultToBundle(result);
        data.putLong("code", result.getStateCode());
        data.putString("msg", result.getStateMsg());
        // The data must be a JSON object holding a "basic" object; it is read through its string
        // form by fastjson into UserProfileGuideInfo.
        JSONObject jsonObject = (JSONObject) result.getData();
        UserProfileGuideInfo info = JSON
                .parseObject(jsonObject.optJSONObject("basic").toString(), UserProfileGuideInfo.class);
        // The parsed info goes under "resultData", next to "code" and "msg", for the caller to
        // read.
        data.putParcelable("resultData", info);
        return data;
    }

}
