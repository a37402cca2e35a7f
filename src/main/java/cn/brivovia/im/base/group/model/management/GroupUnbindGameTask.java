/*
 * Posts a request that detaches a game from a group. The superclass is given 0 as its group id,
 * and the real id is kept here instead. Both ids are put into the Request in
 * setupExtraRequestParam and copied into the JSON body in fillExtraRequestData.
 */
package cn.brivovia.im.base.group.model.management;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除圈子与游戏绑定的网络请求
 */
public class GroupUnbindGameTask extends AbstractGroupOperationTask {
    /**
     * This field is what the request sends under "id", because the superclass constructor receives
     * 0.
     */
    private long groupId ;
    private long gameId ;

    public GroupUnbindGameTask(long groupId, long gameId) {
        super(0, "/api/group.basic.unbindGame", 3);
        this.groupId = groupId;
        this.gameId = gameId;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);
        request.put("id", groupId);
        request.put("gameId", gameId);
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject jsonObject) throws JSONException {
        super.fillExtraRequestData(context, request, jsonObject);
        // The key "id" here must match the key used in setupExtraRequestParam.
        jsonObject.put("id", request.getLong("id"));
        jsonObject.put("gameId", request.getLong("gameId"));
    }
}
