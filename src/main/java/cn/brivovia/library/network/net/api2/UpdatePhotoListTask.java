/*
 * Sends a batch photo-list update. execute wraps the given JSON array under "list" in an
 * encrypted, compressed native body, posts it to the photo-list endpoint and returns what
 * parseResponse makes of the result. parseResult always returns the state code and message, and on
 * success it adds a UserPhotoInfo built from the returned data. Caching is off, so each call
 * reaches the server.
 */
package cn.brivovia.library.network.net.api2;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.ResultState;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.sns.user.info.model.pojo.UserPhoto;
import cn.brivovia.sns.user.info.model.pojo.UserPhotoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 批量更新相册 请求任务
 */
public final class UpdatePhotoListTask extends BaseNetRequest {

    /**
     * Photo entries to send, placed as they are under the "list" key of the request data.
     */
    private JSONArray photos;

    public UpdatePhotoListTask(JSONArray photos) {
        this.photos = photos;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        ResultState state = new ResultState();
        state.code = result.getStateCode();
        state.msg = result.getStateMsg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("result_state_info", state);
        bundle.putString("msg", result.getStateMsg());
        // On a failed result the bundle carries only the state and the message, with no "photos"
        // entry.
        if (result.checkResult()) {
            try {
                // Data is re-parsed from its string form, so any data object whose toString gives
                // JSON object text can be read here.
                JSONObject dataJson = new JSONObject(result.getData().toString());
                UserPhotoInfo userPhotoInfo = new UserPhotoInfo();
                // optBoolean yields false when "isClosed" is absent.
                userPhotoInfo.isClosed = dataJson.optBoolean("isClosed");
                // getJSONArray throws when "list" is missing or is not an array; the catch below
                // logs this, and "photos" is then left out of the bundle.
                JSONArray jsonArray = dataJson.getJSONArray("list");
                // An empty list leaves userPhotoList unassigned rather than setting it to an empty
                // list.
                if (jsonArray != null && jsonArray.length() > 0) {
                    userPhotoInfo.userPhotoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        userPhotoInfo.userPhotoList.add(UserPhoto.parseUserPhoto(jsonArray.getJSONObject(i)));
                    }
                }

                bundle.putParcelable("photos", userPhotoInfo);
            } catch (JSONException e) {
                StatLogger.logException(e);
            }
        }
        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.home.management.updatePhotoList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context cxt, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {

        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest httpRequest = new CachedRequest(cxt, url, request);

        httpRequest.setEncrypted(true);
        httpRequest.setCompressed(true);

        Body body = RequestHelper.buildNativeBody(cxt);

        // Without a base body there is nothing to send, so the call fails with ResponseException
        // before any network traffic.
        if (body == null) {
            throw new ResponseException("build client params fail!");
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", photos);
            body.setData(jsonObject);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }

        httpRequest.setBody(body.toString());
        Result result = httpRequest.loadResult().result;
        return parseResponse(request, result);
    }

}
