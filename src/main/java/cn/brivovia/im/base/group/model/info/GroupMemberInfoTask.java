/*
 * Gathers what is needed to show one group member's profile from the signed-in account's side, in
 * a single "/combine" call. execute builds four sub-requests, each under a callback id: the
 * signed-in account's own membership, the target member's membership, a friend.basic.checkCanChat
 * check on the target, and a group.officalGroup.getMemberRoleInfo call for the target. The options
 * ask for serial mode with interruption on error. parseResult picks each callback out of the data
 * object and writes what is present into "mine", "target" (with its zone info) and "is_friend",
 * leaving out keys for missing callbacks.
 */
package cn.brivovia.im.base.group.model.info;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupMemberInfoTask extends BrivoViaRequestTask {
    /**
     * Callback ids are used both when building the sub-requests and when reading the response, so
     * each pair must stay in step.
     */
    private final static String ID_MEMBER_GROUP_INFO = "member_group_info";
    private final static String ID_MY_GROUP_INFO = "my_group_info";
    private final static String ID_CHECK_IS_FRIEND = "check_member_is_friend";
    private final static String PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE = "call_back_guild_member_zone";

    /**
     * The member being viewed, as opposed to the signed-in account whose ucid execute takes from
     * AccountFacade.
     */
    private long mUcid; // 要查看的
    private long mGroupId;

    public GroupMemberInfoTask(long ucid, long groupid) {
        mUcid = ucid;
        mGroupId = groupid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/combine");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("groupId", mGroupId);
        request.put("ucid", mUcid);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        JSONArray array = new JSONArray();

        // The fields are reassigned from the Request so that parseResult, which runs later on this
        // instance, stamps the same ids onto the parsed member and zone.
        mUcid = request.getLong("ucid");
        mGroupId = request.getLong("groupId");
        try {
            {
                JSONObject myGroupInfo = new JSONObject();
                myGroupInfo.put("groupId", mGroupId);
                // The signed-in account's ucid, so "mine" describes its own membership in the same
                // group.
                myGroupInfo.put("ucid", AccountFacade.getService().getUcid());
                array.put(OperationHelper.buildDataJsonObject(ID_MY_GROUP_INFO, "group.member.get",
                    myGroupInfo, null));
            }
            {
                JSONObject groupInfo = new JSONObject();
                groupInfo.put("ucid", mUcid);
                groupInfo.put("groupId", mGroupId);
                array.put(OperationHelper.buildDataJsonObject(ID_MEMBER_GROUP_INFO, "group.member.get",
                    groupInfo, null));
            }
            {
                JSONObject checkIsFriend = new JSONObject();
                // Only the target's ucid is sent for the chat check.
                checkIsFriend.put("ucid", mUcid);
                array.put(OperationHelper.buildDataJsonObject(ID_CHECK_IS_FRIEND, "friend.basic.checkCanChat",
                    checkIsFriend, null));
            }
            {
                JSONObject getZoneInfo = new JSONObject();
                getZoneInfo.put("ucid", mUcid);
                getZoneInfo.put("groupId", mGroupId);
                array.put(OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE,
                    "group.officalGroup.getMemberRoleInfo", getZoneInfo, null));
            }

            postData.setData(array);
            JSONObject options = new JSONObject();
            {
                // With serial mode and serialInterruptOnError set, later sub-results can be
                // missing from the response, which is why parseResult treats every callback entry
                // as optional.
                options.put("combineMode", "serial");
                options.put("serialInterruptOnError", true);
            }
            postData.setOption(options);
        } catch (Exception e) {
            // A JSON error is only logged; the request is still sent with whatever array and
            // options were set.
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result response) throws DataException, ConnectionException,
            CustomRequestException {
        // Only the top-level state is checked; the state of each callback entry is not looked at.
        if (!response.checkResult()) {
            throw new ConnectionException(response.getStateMsg(), response.getStateCode());
        }
        Bundle result = new Bundle();
        result.putLong("code", response.getStateCode());
        result.putString("msg", response.getStateMsg());
        JSONObject jsonObject = (JSONObject) response.getData();
        if (jsonObject == null) {
            return result;
        }
        // Each lookup yields null when the server sent no entry for that callback id.
        JSONObject mineInfoObject = jsonObject.optJSONObject(ID_MY_GROUP_INFO);
        JSONObject targetInfoObject = jsonObject.optJSONObject(ID_MEMBER_GROUP_INFO);
        JSONObject checkIsFriendObject = jsonObject.optJSONObject(ID_CHECK_IS_FRIEND);
        JSONObject memberZoneObj = jsonObject.optJSONObject(PARAM_CALLBACK_ID_GROUP_MEMBER_ZONE);

        if (mineInfoObject != null) {
            GroupMemberInfo mine = GroupMemberInfo.parseGroupMemberInfo(mineInfoObject.optJSONObject("data"));
            result.putParcelable("mine", mine);
        }
        if (targetInfoObject != null) {
            GroupMemberInfo groupedMemberInfo = GroupMemberInfo.parseGroupMemberInfo(targetInfoObject
                    .optJSONObject("data"));
            // The group id is taken from this task rather than from the parsed data.
            groupedMemberInfo.groupId = mGroupId;
            // memberZoneObj may be missing if the serial combine stopped early; the zone is then
            // left null.
            GroupMemberZoneInfo zone = memberZoneObj == null ? null
                    : GroupMemberZoneInfo.parseJson(memberZoneObj.optJSONObject("data"));
            if (zone != null) {
                // Ids come from the task; for example target ucid 1001 in group 42 gives a zone
                // with ucid 1001 and groupId 42.
                zone.ucid = mUcid;
                zone.groupId = mGroupId;
            }
            groupedMemberInfo.zoneInfo = zone;
            result.putParcelable("target", groupedMemberInfo);
        }
        if (checkIsFriendObject != null) {
            JSONObject data = checkIsFriendObject.optJSONObject("data");
            if (data != null) {
                // optBoolean gives false when "result" is missing, and when "data" itself is
                // missing no "is_friend" key is written at all.
                result.putBoolean("is_friend", data.optBoolean("result"));
            }
        }
        return result;
    }

}
