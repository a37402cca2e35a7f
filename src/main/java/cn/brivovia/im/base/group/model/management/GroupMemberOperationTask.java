/*
 * Posts an operation on a single group member to an API path chosen by the caller, so subclasses
 * differ only in path. The member id goes into the Request in setupExtraRequestParam and is read
 * back into the JSON body in fillExtraRequestData, each after its superclass step.
 */
package cn.brivovia.im.base.group.model.management;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供针对单个圈成员的管理操作，例如退出和圈主踢人
 *
 */
public class GroupMemberOperationTask extends AbstractGroupOperationTask {

    private long ucid;

    /**
     * The argument order differs from the superclass constructor, which takes the group id before
     * the path.
     */
    public GroupMemberOperationTask(String apiPath, long groupId, long ucid) {
        super(groupId, apiPath, 3);
        this.ucid = ucid;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);
        request.put("ucid", ucid);
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject jsonObject) throws JSONException {
        super.fillExtraRequestData(context, request, jsonObject);
        jsonObject.put("ucid", request.getLong("ucid"));
    }
}
