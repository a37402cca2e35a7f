/*
 * Asks the server whether a gift can be claimed for a given scene, type, role level, role and
 * server, and turns the answer into a Bundle. The constructor holds the five values, and
 * fillRequest copies them into the Request under the key fields and sets the path. execute reads
 * them back from that Request by the same keys to build an encrypted, compressed JSON body, so
 * fillRequest must have filled the Request before execute runs. parseResult reads the returned
 * data into a Bundle, and any parse error becomes a ResponseException.
 */
package cn.brivovia.gamemanager.game.gift.getgift.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验领取礼包
 */
public final class CheckGetGiftTask extends BaseNetRequest {

    private int type;
    private String sceneId;
    private int roleLevel;
    private String roleId;
    private String serverId;

    /**
     * fillRequest and execute both use these keys, so renaming one side alone would make execute
     * read a value that was never stored.
     */
    private final String typeKey = "type";
    private final String sceneIdKey = "sceneId";
    private final String roleLevelKey = "roleLevel";
    private final String roleIdKey = "roleId";
    private final String serverIdKey = "serverId";

    public CheckGetGiftTask(String sceneId, int type, int roleLevel, String roleId, String serverId) {
        this.sceneId = sceneId;
        this.type = type;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.serverId = serverId;
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();

        try {
            // On success, result, type and checkType go into the returned Bundle, with type and
            // checkType falling back to -1 when absent; on failure, only msg goes into the Bundle,
            // and type and checkType are written to the Request instead.
            if (result.checkResult()) {
                JSONObject json = new JSONObject(result.getData().toString());
                bundle.putLong("code", result.getStateCode());

                bundle.putBoolean("result", json.optBoolean("result"));
                bundle.putInt("type", json.optInt("type", -1));
                bundle.putInt("checkType", json.optInt("checkType", -1));

                // optString yields an empty string for a missing msg, so data such as
                // {"result":true} takes the Result's state message instead.
                if (TextUtils.isEmpty(json.optString("msg"))) {
                    bundle.putString("msg", result.getStateMsg());
                } else {
                    bundle.putString("msg", json.optString("msg"));
                }
            } else {
                JSONObject json = new JSONObject(result.getData().toString());
                if (TextUtils.isEmpty(json.optString("msg"))) {
                    bundle.putString("msg", result.getStateMsg());
                } else {
                    bundle.putString("msg", json.optString("msg"));
                }

                //失败时类型信息放入附加数据
                getRequest().put("type", json.optInt("type", -1));
                getRequest().put("checkType", json.optInt("checkType", -1));
            }
        } catch (Exception e) {
            // Wraps any exception, including data that is not a JSON object, so callers only see
            // ResponseException.
            throw new ResponseException("Parse CheckGetGiftTask Data Error : " + e.getMessage());
        }
        return bundle;
    }

    @Override
    protected void fillRequest(Request request) {
        request.setRequestPath("/api/op.ka.activity.check");

        // Memory and data caching are both switched off for this request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(sceneIdKey, sceneId);
        request.put(typeKey, type);
        request.put(roleLevelKey, roleLevel);
        request.put(roleIdKey, roleId);
        request.put(serverIdKey, serverId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String baseUrl = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest newRequest = new CachedRequest(context, baseUrl, request);
        newRequest.setEncryptEnabled(true);
        newRequest.setCompressEnabled(true);

        // Without a native body there is nothing to carry the data, so the task stops with a
        // ResponseException before any network call.
        Body nativeBody = RequestHelper.buildNativeBody(context);
        if (nativeBody == null) {
            throw new ResponseException("build CheckGetGiftTask body params fail!");
        }
        try {
            JSONObject commonObject = new JSONObject();

            commonObject.put(sceneIdKey, request.getString(sceneIdKey));
            commonObject.put(typeKey, request.getInt(typeKey));
            commonObject.put(roleLevelKey, request.getInt(roleLevelKey));
            commonObject.put(roleIdKey, request.getString(roleIdKey));
            commonObject.put(serverIdKey, request.getString(serverIdKey));

            nativeBody.setData(commonObject);
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        newRequest.setBody(nativeBody.toString());

        NetResponseHolder.NetResponse response = newRequest.loadResult();
        StatLogger.debug(response.body);

        // The raw response body is handed, together with the original Request, to the inherited
        // parseResponse.
        return parseResponse(request, response.body);
    }
}
