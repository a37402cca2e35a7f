/*
 * Builds a request that bans one group member from speaking for a given number of seconds. The
 * constructor stores the member id and duration. setupExtraRequestParam copies them into the
 * Request, and fillExtraRequestData reads them back from the Request into the JSON body.
 */
package cn.brivovia.im.base.group.model.management;

import android.content.Context;

import cn.brivovia.im.base.group.model.AbstractGroupOperationTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 禁言操作接口，与成员管理基础接口非常接近，多出一个时间参数
 *
 */
public class GroupBanMemberTask extends AbstractGroupOperationTask {

    private long ucid;
    private long timeInSeconds;

    public GroupBanMemberTask(long groupId, long ucid, long time) {
        super(groupId, "/api/group.member.setGaged", 3);
        this.ucid = ucid;
        this.timeInSeconds = time;
    }

    @Override
    protected void setupExtraRequestParam(Request request) {
        super.setupExtraRequestParam(request);
        request.put("ucid", ucid);
        // The keys "ucid" and "time" must match the getLong keys in fillExtraRequestData, or the
        // body gets values that were never stored.
        request.put("time", timeInSeconds);
    }

    @Override
    protected void fillExtraRequestData(Context context, Request request, JSONObject jsonObject) throws JSONException {
        super.fillExtraRequestData(context, request, jsonObject);
        jsonObject.put("ucid", request.getLong("ucid"));
        jsonObject.put("time", request.getLong("time"));
    }
}
