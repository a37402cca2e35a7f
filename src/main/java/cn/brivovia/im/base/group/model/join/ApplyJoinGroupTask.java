/*
 * Applies to join a group through AbstractGroupOperationTask, giving it the applyJoin path,
 * selector 3 and an optional reason text.
 */
package cn.brivovia.im.base.group.model.join;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加入群请求
 */
public class ApplyJoinGroupTask extends AbstractGroupOperationTask {
    private String reason;

    public ApplyJoinGroupTask(long groupId, String reason) {
        super(groupId, "/api/group.member.applyJoin", 3);

        this.reason = reason;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);

        // Stored as "content" only when non-null. fillExtraRequestData reads that key back into
        // the JSON body after the superclass has added its own fields.
        if (reason != null) {
            request.put("content", reason);
        }
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject jsonObject) throws JSONException {
        super.fillExtraRequestData(context, request, jsonObject);
        jsonObject.put("content", request.getString("content"));
    }
}
