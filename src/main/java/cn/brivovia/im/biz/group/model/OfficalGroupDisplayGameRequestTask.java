/*
 * Sends the display-game-role call for one official group, identified by groupId. setupRequest
 * stores the id on the request, and execute copies it into the JSON payload passed to
 * commonExecute. parseResult returns the status together with the zone name and game nickname from
 * the reply.
 */
package cn.brivovia.im.biz.group.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置官方群显示接口
 */
public class OfficalGroupDisplayGameRequestTask extends BrivoViaRequestTask {

    public final String PARAM_GROUP_ID = "groupId";

    private long groupId;

    public OfficalGroupDisplayGameRequestTask(long groupId) {
        super();
        this.groupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.officalGroup.displayGameRole");

        // Memory and data caching are turned off for this state-changing call.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(PARAM_GROUP_ID, this.groupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // 构建请求数据
        JSONObject jsData = new JSONObject();
        try {
            // The id is read back from the request. A JSONException is only logged, and the call
            // still goes ahead.
            jsData.put("groupId", request.getLong(PARAM_GROUP_ID));
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return commonExecute(context, request, 3, jsData);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed result becomes a CustomRequestException carrying the server's message and code.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject data = (JSONObject) result.getData();
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        // zoneName and gameNickName are read with optString, so a missing key yields an empty
        // string. When data is null neither key is put, and Bundle.getString then returns null for
        // both.
        if (data != null) {
            bundle.putString("bundle_zone_name", data.optString("zoneName"));
            bundle.putString("bundle_game_nickname", data.optString("gameNickName"));
        }

        return bundle;
    }

}
