/*
 * Fetches, in one combined call, the role entries for a scene and the server list for a game, and
 * merges them into one server list in a Bundle. fillRequest puts sceneId, page and gameId into the
 * Request. execute reads them back and builds a JSON array of two named sub-requests, getRole and
 * getZone, sent to the combine path. parseResult reads each sub-response under its name. Servers
 * with roles come first, followed by listed servers that have no role, and has_game_role tells
 * whether any role entry was found.
 */
package cn.brivovia.gamemanager.game.gift.getgift.task;

import android.content.Context;
import android.os.Bundle;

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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏全区和角色
 */
public final class GetServerAreaAndGameRoleTask extends BaseNetRequest {

    private String sceneId;
    private int page;
    private int gameId;

    public GetServerAreaAndGameRoleTask(String sceneId, int gameId, int page) {
        this.sceneId = sceneId;
        // The page argument is not stored; the field is fixed at 1, so fillRequest always sends
        // page 1.
        this.page = 1;//始终请求第一页
        this.gameId = gameId;
    }

    @Override
    protected Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // A failed Result yields an empty Bundle, with neither has_game_role nor zone set.
        if (result.checkResult()) {
            try {
                JSONObject newJson = new JSONObject(result.getData().toString());
                ArrayList<ServiceAreaInfo> roleList = new ArrayList<ServiceAreaInfo>();//角色数据
                ArrayList<ServiceAreaInfo> serverAreaList = new ArrayList<ServiceAreaInfo>();//服务区数据

                // A missing getRole, data or list object leaves both lists empty at this point
                // rather than failing.
                JSONObject getRoleJson = newJson.optJSONObject("getRole");
                if (getRoleJson != null) {
                    JSONObject getRoleData = getRoleJson.optJSONObject("data");
                    if (getRoleData != null) {
                        JSONArray jArray = getRoleData.optJSONArray("list");
                        if ((jArray != null) && (jArray.length() > 0)) {
                            int count = jArray.length();
                            for (int i = 0; i < count; i++) {
                                ServiceAreaInfo info = ServiceAreaInfo.parse(jArray.optJSONObject(i));
                                // Each parsed role entry goes into both lists, so servers with
                                // roles head the zone list in response order.
                                if (info != null) {
                                    roleList.add(info);
                                    serverAreaList.add(info);
                                }
                            }
                        }
                    }
                }

                // Zone entries come from the getZone part and are appended after the role entries.
                JSONObject getZoneJson = newJson.optJSONObject("getZone");
                if (getZoneJson != null) {
                    JSONObject getZoneData = getZoneJson.optJSONObject("data");
                    if (getZoneData != null) {
                        JSONArray jArray = getZoneData.optJSONArray("list");
                        if ((jArray != null) && (jArray.length() > 0)) {
                            int count = jArray.length();
                            int roleSize = roleList.size();
                            for (int i = 0; i < count; i++) {
                                ServiceAreaInfo info = ServiceAreaInfo.parse(jArray.optJSONObject(i));
                                //去除有角色列表的服务区
                                boolean hasRole = false;
                                // Linear search by serverId over the role entries; e.g. roles on A
                                // and B plus zones A, B and C give a zone list of A and B from
                                // getRole, followed by C from getZone.
                                for (int j = 0; j < roleSize; j++) {
                                    if ((roleList.get(j)).serverId.equals(info.serverId)) {
                                        hasRole = true;
                                        break;
                                    }
                                }
                                if (!hasRole) {
                                    serverAreaList.add(info);
                                }
                            }
                        }
                    }
                }

                // True when at least one getRole entry parsed, however many zones were listed.
                bundle.putBoolean("has_game_role", (roleList.size() > 0) ? true : false);
                bundle.putParcelableArrayList("zone", serverAreaList);
            } catch (Exception e) {
                // Any exception during merging is rethrown as ResponseException carrying its
                // message.
                throw new ResponseException("Parse GetServerAreaAndGameRoleTask Data Error : " + e.getMessage());
            }
            return bundle;
        } else {
            return bundle;
        }
    }

    @Override
    protected void fillRequest(Request request) {
        request.setRequestPath("/combine");

        request.setMemoryCacheEnabled(false);
        // Caching is switched off for this request.
        request.setDataCacheEnabled(false);

        request.put("sceneId", sceneId);
        request.put("page", page);
        request.put("gameId", gameId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        String baseUrl = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest newRequest = new CachedRequest(context, baseUrl, request);
        newRequest.setEncryptEnabled(true);
        newRequest.setCompressEnabled(true);

        Body nativeBody = RequestHelper.buildNativeBody(context);
        if (nativeBody == null) {
            throw new ResponseException("build GetServerAreaAndGameRoleTask body params fail!");
        }
        try {
            JSONArray commonArray = new JSONArray();

            // jsonZoneData holds sceneId and is sent as the getRole sub-request's data; roleData
            // below holds gameId for getZone.
            JSONObject jsonZoneData = new JSONObject();
            jsonZoneData.put("sceneId", request.getString("sceneId"));
            JSONObject getRoleJson = RequestHelper.buildRequestJson("getRole", "op.ka.gift.getRoleList", jsonZoneData, null);
            commonArray.put(getRoleJson);

            JSONObject roleData = new JSONObject();
            roleData.put("gameId", request.getInt("gameId"));
            // The page number read back from the Request is passed to buildPageJson together with
            // 5000 for the getZone sub-request.
            JSONObject pageJson = RequestHelper.buildPageJson(request.getInt("page"), 5000, "");
            JSONObject getZoneJson = RequestHelper.buildRequestJson("getZone", "op.ka.gift.getZoneList", roleData, pageJson);
            commonArray.put(getZoneJson);

            nativeBody.setData(commonArray);
        } catch (JSONException e) {
            // A JSONException is only logged, and the body is still sent as built so far.
            StatLogger.error(e);
        }

        newRequest.setBody(nativeBody.toString());

        NetResponseHolder.NetResponse response = newRequest.loadResult();
        StatLogger.debug(response.body);

        // Hands the raw response body and the original Request to the inherited parseResponse.
        return parseResponse(request, response.body);
    }
}
