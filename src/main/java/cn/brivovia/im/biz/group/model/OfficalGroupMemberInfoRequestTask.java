/*
 * Fetches an official group member's details and that member's game zone info in one POST to
 * /combine. The post data is an array of two calls, each tagged with a callback id. The reply's
 * data object is keyed by those ids, and parseGroupMember and parseGroupMemberZone each unwrap
 * their part as a separate Result. parseResult joins them into one GroupMemberInfo, with the zone
 * info attached and stamped with this task's ucid and groupId.
 */
package cn.brivovia.im.biz.group.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 官方群用戶详细信息
 */
public class OfficalGroupMemberInfoRequestTask extends BrivoViaRequestTask {
    /**
     * Each callback id tags one call in the combined request and is the key under which the reply
     * returns that call's own result.
     */
    private static final String PARAM_CALLBACK_ID_GROUP_MEMBER_INFO = "call_back_group_member_info";
    private static final String PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE = "call_back_guild_member_zone";

    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_GROUP_ID = "groupId";

    private long ucid;
    private long groupId;

    public OfficalGroupMemberInfoRequestTask(long ucid, long groupId) {
        super();
        this.ucid = ucid;
        this.groupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/combine");

        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        request.put(PARAM_UCID, this.ucid);
        request.put(PARAM_GROUP_ID, this.groupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // The body is assembled here by hand: a common post body from OperationHelper, with a JSON
        // array of calls set as its data.
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        // 构建请求数据
        JSONArray data = new JSONArray();
        try {
            // 获取官方群用戶详细信息
            JSONObject jsData1 = new JSONObject();
            // Both calls carry the same ucid and groupId, read back from the request.
            jsData1.put(PARAM_UCID, request.getLong(PARAM_UCID));
            jsData1.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            data.put(OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GROUP_MEMBER_INFO, "group.member.get",
                    jsData1, null));

            // 游戏分区信息
            JSONObject jsData2 = new JSONObject();
            jsData2.put(PARAM_UCID, request.getLong(PARAM_UCID));
            jsData2.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            data.put(OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE,
                    "group.officalGroup.getMemberRoleInfo", jsData2, null));

            body.setData(data);

        } catch (JSONException e) {
            // If building the array fails, the stack trace is printed and the body is sent as far
            // as it was built, possibly without its data.
            e.printStackTrace();
        }

        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            // An overall failure throws ConnectionException, not the CustomRequestException used
            // by the other group tasks.
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        JSONObject data = (JSONObject) result.getData();
        // With no data, the Bundle holds only code and msg. With data, "key_bundle_result" is
        // always put, but it holds null when the member part is missing or failed.
        if (data != null) {
            // 用户详细信息
            GroupMemberInfo memberInfo = parseGroupMember(data);
            if (memberInfo != null) {
                // groupId and ucid come from this task's fields. Zone info is parsed only when the
                // member parsed, so a zone part without a member part is discarded.
                memberInfo.groupId = groupId;
                // 分区信息
                memberInfo.zoneInfo = parseGroupMemberZone(data);
                if (memberInfo.zoneInfo != null) {
                    memberInfo.zoneInfo.ucid = ucid;
                    memberInfo.zoneInfo.groupId = groupId;
                    // modifyTime is the local time at parsing, in milliseconds.
                    memberInfo.zoneInfo.modifyTime = System.currentTimeMillis();
                }
            }
            bundle.putParcelable("key_bundle_result", memberInfo);
        }

        return bundle;
    }

    private GroupMemberInfo parseGroupMember(JSONObject data) {
        // Returns null when the member entry is absent, when its own result fails the check, or
        // when its data is null.
        JSONObject tempData = data.optJSONObject(PARAM_CALLBACK_ID_GROUP_MEMBER_INFO);
        if (tempData == null) {
            return null;
        }

        Result result = new Result(tempData.toString());
        if (result.checkResult()) {
            tempData = (JSONObject) result.getData();
            if (tempData != null) {
                return GroupMemberInfo.parseGroupMemberInfo(tempData);
            }
        }

        return null;
    }

    private GroupMemberZoneInfo parseGroupMemberZone(JSONObject data) {
        // Unwraps the zone entry the same way, returning null in the same three cases.
        JSONObject tempData = data.optJSONObject(PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE);
        if (tempData == null) {
            return null;
        }

        Result result = new Result(tempData.toString());
        if (result.checkResult()) {
            tempData = (JSONObject) result.getData();
            if (tempData != null) {
                return GroupMemberZoneInfo.parseJson(tempData);
            }
        }

        return null;
    }
}
