/*
 * Fetches the roles on one game server for a scene and returns them in a Bundle. fillRequest
 * stores sceneId and serverId in the Request, and execute reads them back by the same keys into an
 * encrypted, compressed JSON body. parseResult searches the returned server list for the entry
 * whose serverId matches the one this task was built with.
 */
package cn.brivovia.gamemanager.game.gift.getgift.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏角色
 */
public final class GetGameRoleTask extends BaseNetRequest {

    private String sceneId;
    private String serverId;

    /**
     * fillRequest and execute both use these keys, so the two must stay identical for the values
     * to round-trip through the Request.
     */
    private final String sceneIdKey = "sceneId";
    private final String serverIdKey = "serverId";

    public GetGameRoleTask(String sceneId, String serverId) {
        this.sceneId = sceneId;
        this.serverId = serverId;
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A failed Result gives an empty Bundle rather than an exception; only a parse error on a
        // successful Result raises ResponseException.
        if (result.checkResult()) {
            try {
                bundle.putLong("code", result.getStateCode());
                JSONObject json = new JSONObject(result.getData().toString());

                // The check uses the task's own serverId field, not the Request, so an empty or
                // null serverId returns a Bundle holding only code.
                if (TextUtils.isEmpty(serverId)) {
                    return bundle;//serverId不存在时，说明不需要请求
                } else {
                    JSONArray jArray = json.optJSONArray("list");
                    if ((jArray == null) || (jArray.length() == 0)) {
                        return bundle;//没有返回服务区数据
                    } else {
                        // Only the first entry whose serverId equals the task's serverId is used;
                        // e.g. list [S1, S2] with serverId S2 puts S2's roles under result, and no
                        // match leaves result absent.
                        int count = jArray.length();
                        for (int i = 0; i < count; i++) {
                            ServiceAreaInfo info = ServiceAreaInfo.parse(jArray.optJSONObject(i));
                            // Entries for which ServiceAreaInfo.parse returns null are skipped.
                            if (info != null) {
                                if (serverId.equals(info.serverId)) {//角色存在
                                    bundle.putParcelableArrayList("result", info.roles);
                                    break;
                                }
                            }
                        }
                    }
                    return bundle;
                }
            } catch (Exception e) {
                throw new ResponseException("Parse GetGameRoleTask Data Error : " + e.getMessage());
            }
        } else {
            return bundle;
        }
    }

    @Override
    protected void fillRequest(Request request) {
        request.setRequestPath("/api/op.ka.gift.getRoleList");

        // Caching is switched off for this request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(sceneIdKey, sceneId);
        request.put(serverIdKey, serverId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String baseUrl = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest newRequest = new CachedRequest(context, baseUrl, request);
        newRequest.setEncryptEnabled(true);
        newRequest.setCompressEnabled(true);

        Body nativeBody = RequestHelper.buildNativeBody(context);
        // A missing native body stops the task before any network call.
        if (nativeBody == null) {
            throw new ResponseException("build GetGameRoleTask body params fail!");
        }
        try {
            JSONObject commonObject = new JSONObject();
            commonObject.put(sceneIdKey, request.getString(sceneIdKey));
            commonObject.put(serverIdKey, request.getString(serverIdKey));

            nativeBody.setData(commonObject);
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        newRequest.setBody(nativeBody.toString());

        NetResponseHolder.NetResponse response = newRequest.loadResult();
        StatLogger.debug(response.body);

        // Hands the raw response body and the original Request to the inherited parseResponse.
        return parseResponse(request, response.body);
    }
}
