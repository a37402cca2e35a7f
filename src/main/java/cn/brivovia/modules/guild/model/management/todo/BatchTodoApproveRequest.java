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
import cn.brivovia.modules.guild.model.management.todo.pojo.ApplyGiftApproveInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BatchTodoApproveRequest extends RequestOperation {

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
            jSONObject.put("todoIds", new JSONArray(request.getString("todoIds")));
            jSONObject.put("type", request.getInt("type"));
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
            // Unlike the list requests, this one accepts a successful result with no data object
            // and returns an empty bundle, so a batch with no failures needs no payload.
            if (jSONObject != null) {
                ArrayList<ApplyGiftApproveInfo> parse = ApplyGiftApproveInfo.parse(DensityUtil.optJsonArray(jSONObject, "failureList"));
                // A null parse leaves "dataList" unset; callers read a missing key as no failed
                // items.
                if (parse != null) {
                    bundle.putParcelableArrayList("dataList", parse);
                }
            }
            return bundle;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }
}
