/*
 * Requests one user's game zone info in an official group, by ucid and groupId. setupRequest
 * stores both ids on the request, and execute copies them into the JSON payload passed to
 * commonExecute. parseResult builds a GroupMemberZoneInfo and stamps it with this task's ids and
 * the parse time.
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
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户的游戏分区信息
 */
public class OfficalGroupMemberZoneRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_GROUP_ID = "groupId";

    private long ucid;
    private long groupId;

    public OfficalGroupMemberZoneRequestTask(long ucid, long groupId) {
        super();
        this.ucid = ucid;
        this.groupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.officalGroup.getMemberRoleInfo");

        // Memory and data caching are turned off for this request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(PARAM_UCID, this.ucid);
        request.put(PARAM_GROUP_ID, this.groupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // 构建请求数据
        JSONObject jsData = new JSONObject();
        try {
            // Both ids are read back from the request. A JSONException is only logged, and the
            // call still goes ahead.
            jsData.put(PARAM_UCID, request.getLong(PARAM_UCID));
            jsData.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
        } catch (JSONException e) {
            NgLog.warn(e);
        }

        return commonExecute(context, request, 3, jsData);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed result throws CustomRequestException with the server's message and code.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            // ucid, groupId and modifyTime are overwritten, whatever parseJson set, from this
            // task's fields and the local clock in milliseconds.
            GroupMemberZoneInfo memberInfo = GroupMemberZoneInfo.parseJson(data);
            memberInfo.ucid = ucid;
            memberInfo.groupId = groupId;
            memberInfo.modifyTime = System.currentTimeMillis();
            bundle.putParcelable("key_bundle_result", memberInfo);
        }

        return bundle;
    }

}
