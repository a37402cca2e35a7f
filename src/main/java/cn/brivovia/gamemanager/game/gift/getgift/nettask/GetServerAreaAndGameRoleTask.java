/*
 * Fetches in one combined request both the servers that have roles for a sceneId and the full
 * server list for a gameId, then merges them into one list. execute packs two sub-requests, named
 * GET_ROLE and GET_ZONE, into a JSON array body posted to /combine. parseResult reads each
 * sub-result under the same names from the response data. The merged list puts role-bearing
 * servers first, followed by listed servers not already present, and BUNDLE_HAS_GAME_ROLE tells
 * whether the first part is non-empty.
 */
package cn.brivovia.gamemanager.game.gift.getgift.nettask;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gift.getgift.model.ServiceAreaInfo;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据游戏id获取区服和对应的游戏角色
 * 区服列表中如果已有角色列表，原区服列表中不需要再存储
 */
public class GetServerAreaAndGameRoleTask extends BrivoViaRequestTask {

    /**
     * Names of the two sub-requests. execute labels them with these names and parseResult looks up
     * each result by the same name, so the two must match.
     */
    public static final String GET_ROLE = "getRole";
    public static final String GET_ZONE = "getZone";

    /**
     * 有无角色标志
     */
    public static final String BUNDLE_HAS_GAME_ROLE = "has_game_role";

    /**
     * 返回的ServiceAreaInfo集合
     */
    public static final String BUNDLE_RESULT_ZONE = "zone";

    /**
     * Page size sent with the server-list sub-request; only the requested page of up to 5000
     * servers is fetched, with no further paging here.
     */
    public static final int PAGE_SIZE = 5000;

    /**
     * 游戏礼包业务的唯一id
     */
    private static final String PARAM_SCENEID = "sceneId";
    /**
     * Key for the game id, used both in the Request and in the server-list sub-request body.
     */
    public static final String PARAM_GAMEID = "gameId";

    private String sceneId;
    private int gameId;
    private int page;


    /**
     * page is stored and sent as the "page" value of the server-list sub-request's page object.
     */
    public GetServerAreaAndGameRoleTask(String sceneId, int gameId, int page) {
        this.sceneId = sceneId;
        this.gameId = gameId;
        this.page = page;
    }


    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Only a successful Result is parsed; otherwise the bundle is empty, so has_game_role and
        // zone are both absent.
        if (result.checkResult()) {
            try {
                JSONObject jsonData = new JSONObject(result.getData().toString());
                // roles keeps only the servers from the role list, for the duplicate check below.
                // lists is the output and starts with the same entries in response order.
                ArrayList<ServiceAreaInfo> roles = new ArrayList<ServiceAreaInfo>();
                ArrayList<ServiceAreaInfo> lists = new ArrayList<ServiceAreaInfo>();
                // 区服角色
                JSONObject getRoleResult = jsonData.optJSONObject(GET_ROLE);
                // Each level (getRole, data, list) is optional; a missing one just leaves roles
                // empty.
                if (getRoleResult != null) {
                    JSONObject getRoleData = getRoleResult.optJSONObject("data");
                    if (getRoleData != null) {
                        JSONArray list = getRoleData.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            int count = list.length();
                            for (int i = 0; i < count; i++) {
                                ServiceAreaInfo info = ServiceAreaInfo.parse(list.optJSONObject(i));
                                if (info != null) {
                                    roles.add(info);
                                    lists.add(info);
                                }
                            }
                        }
                    }
                }

                // 所有区服
                JSONObject getZoneResult = jsonData.optJSONObject(GET_ZONE);
                if (getZoneResult != null) {
                    JSONObject getZoneData = getZoneResult.optJSONObject("data");
                    if (getZoneData != null) {
                        JSONArray list = getZoneData.optJSONArray("list");
                        if (list != null && list.length() > 0) {
                            int count = list.length();
                            // rolesCount is fixed before the loop, so server-list entries are
                            // compared only with role-list servers, not with each other. Example:
                            // role servers [A] and server list [A, B, C] give [A with its roles,
                            // B, C].
                            int rolesCount = roles.size();
                            for (int i = 0; i < count; i++) {
                                ServiceAreaInfo info = ServiceAreaInfo.parse(list.optJSONObject(i));
                                boolean exist = false;
                                for (int j = 0; j < rolesCount; j++) {
                                    if (roles.get(j).serverId.equals(info.serverId)) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    lists.add(info);
                                }
                            }
                        }
                    }
                }
                // True when the role list had at least one parsed server, even if that server's
                // own roles list is null.
                bundle.putBoolean(BUNDLE_HAS_GAME_ROLE, roles.size() > 0);
                // lists is put even when empty, as long as the Result was successful and parsing
                // did not throw.
                bundle.putParcelableArrayList(BUNDLE_RESULT_ZONE, lists);

            } catch (Exception e) {
                // Any parse exception becomes DataException carrying the cause's message.
                throw new DataException("Parse GetServerAreaAndGameRoleTask Data Error : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected void setupRequest(Request request) {
        // Path of the combined endpoint; the two operations it runs are named inside the body.
        // Both caches are turned off for this request.
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_SCENEID, sceneId);
        request.put("page", page);
        request.put(PARAM_GAMEID, gameId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        if (body != null) {
            try {
                // The body data is a JSON array of two sub-requests: getRole with sceneId, and
                // getZone with gameId plus a page object built from page, PAGE_SIZE and an empty
                // string.
                JSONArray data = new JSONArray();

                JSONObject sceneObject = new JSONObject();
                sceneObject.put(PARAM_SCENEID, request.getString(PARAM_SCENEID));
                data.put(OperationHelper.buildDataJsonObject(GET_ROLE, "op.ka.gift.getRoleList", sceneObject, null));
                JSONObject pageObject = new JSONObject();
                pageObject.put(PARAM_GAMEID, request.getInt(PARAM_GAMEID));
                data.put(OperationHelper.buildDataJsonObject(GET_ZONE, "op.ka.gift.getZoneList", pageObject, OperationHelper.buildPageJsonObject(request.getInt("page"), PAGE_SIZE, "")));
                body.setData(data);
            } catch (JSONException e) {
                NgLog.w(e);
            }
        } else {
            // Fails before posting when buildPostData returns null. A JSONException above is only
            // logged, and the body is then sent without data.
            throw new DataException("build GetServerAreaAndGameRoleTask body params fail!");
        }
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connResult = connection.execute();
        NgLog.d(connResult.body);
        // Returns whatever the inherited handleResult builds from the raw response text.
        return handleResult(request, connResult.body);
    }
}
