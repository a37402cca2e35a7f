/*
 * Fetches, for one sceneId, the servers that have roles and keeps only the roles of the server
 * whose id equals serverId. setupRequest copies sceneId and serverId into the Request, and execute
 * sends them as the JSON body. parseResult picks the matching ServiceAreaInfo out of the "list"
 * array and stores its roles under BUNDLE_RESULT.
 */
package cn.brivovia.gamemanager.game.gift.getgift.nettask;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据sceneId和区服id获取角色信息
 */
public class GetGameRoleTask extends BrivoViaRequestTask {

    /**
     * 返回的GameRoleInfo集合
     */
    public static final String BUNDLE_RESULT = "result";


    /**
     * 游戏礼包业务的唯一id
     */
    private String sceneId;
    /**
     * 游戏区服id
     */
    private String serverId;

    /**
     * Used both as Request keys in setupRequest and as JSON body field names in execute.
     */
    private final String PARAM_SCENEID = "sceneId";
    private final String PARAM_SERVERID = "serverId";

    /**
     * Only stores the values; setupRequest copies them into the Request.
     */
    public GetGameRoleTask(String sceneId, String serverId) {
        this.sceneId = sceneId;
        this.serverId = serverId;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Only a successful Result is parsed; otherwise an empty bundle is returned, without code
        // or result.
        if (result.checkResult()) {
            try {
                bundle.putLong("code", result.getStateCode());
                JSONObject jsonData = new JSONObject(result.getData().toString());
                // 根据指定serverId在接口返回的角色信息中进行匹配
                if (!TextUtils.isEmpty(serverId)) {
                    JSONArray rolesArray = jsonData.optJSONArray("list");
                    if (rolesArray != null && rolesArray.length() > 0) {
                        int count = rolesArray.length();
                        for (int i = 0; i < count; i++) {
                            ServiceAreaInfo info = ServiceAreaInfo.parse(rolesArray.optJSONObject(i));
                            if (info != null && serverId.equals(info.serverId)) {
                                bundle.putParcelableArrayList(BUNDLE_RESULT, info.roles);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse exception becomes DataException carrying the cause's message.
                throw new DataException("Parse GetGameRoleTask Data Error : " + e.getMessage());
            }
        }
        return bundle;
    }

    @Override
    protected void setupRequest(Request request) {
        // Both caches are turned off for this request, as in the other gift tasks.
        request.setRequestPath("/api/op.ka.gift.getRoleList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_SCENEID, sceneId);
        request.put(PARAM_SERVERID, serverId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // A null body from buildPostData fails the task before posting. A JSONException while
        // filling the body is only logged, and the body is posted without this data.
        if (body != null) {
            try {
                JSONObject data = new JSONObject();
                data.put(PARAM_SCENEID, request.getString(PARAM_SCENEID));
                data.put(PARAM_SERVERID, request.getString(PARAM_SERVERID));
                body.setData(data);
            } catch (JSONException e) {
                NgLog.w(e);
            }
        } else {
            throw new DataException("build GetGameRoleTask body params fail!");
        }
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connResult = connection.execute();
        NgLog.d(connResult.body);
        // Returns whatever the inherited handleResult builds from the raw response text.
        return handleResult(request, connResult.body);
    }
}
