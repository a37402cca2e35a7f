/*
 * Loads one member's profile in a guild group by combining "guild.member.detail" and
 * "guild.group.member.get" in a single "/combine" call on server type 2, with caching on.
 * parseResult takes the group member record as the base and sets its groupId from the field. When
 * the guild member detail is also present, it picks a display title for levelName according to the
 * group type that execute recorded. execute must therefore run before parseResult. onPostExecute
 * then passes any resulting member to setCacheObjOnUiThread.
 */
package cn.brivovia.im.base.group.model.guild;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得部落群中的群成员信息
 */
public class GuildGroupMemberInfoRequestTask extends BrivoViaRequestTask {

    /**
     * Callback ids tag each combine item; the response holds each sub-result under the same key,
     * where getGroupMemberInfo and getGuildMemberInfo look for it.
     */
    private static final String PARAM_CALLBACK_ID_GROUP_MEMBER_INFO = "call_back_group_member_info";
    private static final String PARAM_CALLBACK_ID_GUILD_MEMBER_DETAIL = "call_back_guild_member_detail";

    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_GROUP_TYPE = "groupType";
    public static final String PARAM_GUILD_ID = "guildId";
    final long mUcid;
    final int mGroupType;
    final long mGroupId;
    final long mGuildId;
    /**
     * Set only in execute, from the Request rather than from mGroupType. Until then it is 0, and
     * no title rule applies.
     */
    private int mCurrGroupType;

    public GuildGroupMemberInfoRequestTask(long ucid, int groupType, long groupId, long guildId) {
        mUcid = ucid;
        mGroupType = groupType;
        mGroupId = groupId;
        mGuildId = guildId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/combine");
        // Both caches are on with a cache time of 5 * 60 = 300, so a repeated lookup may be
        // answered from cache.
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        request.setCacheTime(5 * 60);
        request.put(PARAM_UCID, mUcid);
        request.put(PARAM_GROUP_ID, mGroupId);
        request.put(PARAM_GROUP_TYPE, mGroupType);
        request.put(PARAM_GUILD_ID, mGuildId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        BrivoViaConnection connection;

        // Recorded so that parseResult, which receives only the Result, can choose the title rule.
        mCurrGroupType = request.getInt(GuildGroupMemberInfoRequestTask.PARAM_GROUP_TYPE);

        String url;

        url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONArray dataArray = new JSONArray();
        try {
            // The guild detail item needs only the ucid; it is added to the array first.
            JSONObject guildMemberDetail = new JSONObject();
            guildMemberDetail.put(PARAM_UCID, request.getLong(PARAM_UCID));
            JSONObject guildMemberDetailData = OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GUILD_MEMBER_DETAIL, "guild.member.detail", guildMemberDetail, null);
            dataArray.put(guildMemberDetailData);

            JSONObject groupMemberObject = new JSONObject();
            groupMemberObject.put(PARAM_UCID, request.getLong(PARAM_UCID));
            groupMemberObject.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            groupMemberObject.put(PARAM_GUILD_ID, request.getLong(PARAM_GUILD_ID));

            JSONObject groupMemberInfoData = OperationHelper.buildDataJsonObject(PARAM_CALLBACK_ID_GROUP_MEMBER_INFO, "guild.group.member.get", groupMemberObject, null);
            dataArray.put(groupMemberInfoData);
            postData.setData(dataArray);
        } catch (JSONException e) {
            // On a JSON failure the trace is only printed and setData is skipped, so the combine
            // request is sent without items.
            e.printStackTrace();
        }

        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                // Without a group member record the Bundle carries only code and msg, and the
                // guild detail is never consulted.
                GroupMemberInfo mainInfo = getGroupMemberInfo(data);
                if (mainInfo != null) {
                    mainInfo.groupId = mGroupId;
                    GuildMemberInfo otherInfo = getGuildMemberInfo(data);
                    if (otherInfo != null) {
                        String roleTitle = null;
                        // The role defaults to 1, and role 1 discards any title. For example,
                        // roleTypes [1] with titles ["Elder"] gives a null roleTitle. Empty
                        // roleTypes keep role at 1, so any title is dropped as well.
                        int role = 1;
                        if (otherInfo.titles.length > 0) {
                            roleTitle = otherInfo.titles[0];
                        }
                        if (otherInfo.roleTypes.length > 0) {
                            role = otherInfo.roleTypes[0];
                        }
                        if (role == 1) {
                            roleTitle = null;
                        }
                        String guildRole = otherInfo.levelTitle;
                        String designation = otherInfo.designation;
                        // 群类型 2 时优先显示职位头衔，群类型 3 时只用称号或等级头衔
                        if (mCurrGroupType == 2) {
                            // Example for group type 2: role 3 with title "Elder" sets levelName
                            // to "Elder". Role 1 with an empty designation and levelTitle "Lv5"
                            // sets it to "Lv5".
                            if (TextUtils.isEmpty(roleTitle)) {
                                if (TextUtils.isEmpty(designation)) {
                                    mainInfo.levelName = guildRole;
                                } else {
                                    mainInfo.levelName = designation;
                                }
                            } else {
                                mainInfo.levelName = roleTitle;
                            }
                        } else if (mCurrGroupType == 3) {
                            if (TextUtils.isEmpty(designation)) {
                                mainInfo.levelName = guildRole;
                            } else {
                                mainInfo.levelName = designation;
                            }
                        }
                    }
                    bundle.putParcelable("key_bundle_result", mainInfo);
                }
            }
            return bundle;
        }

        // Only a failing top-level combine result throws. A failing sub-result merely drops that
        // part of the profile.
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());

    }

    private GuildMemberInfo getGuildMemberInfo(JSONObject combineData) {
        JSONObject callbackData = combineData.optJSONObject(PARAM_CALLBACK_ID_GUILD_MEMBER_DETAIL);
        if (callbackData != null) {
            // Each sub-result is parsed as its own Result, so its own state is checked with
            // checkResult before its data is used.
            Result result = new Result(callbackData.toString());
            if (result.checkResult()) {
                JSONObject jsonObject = (JSONObject) result.getData();
                if (jsonObject != null) {
                    return GuildMemberInfo.toGuildMember(jsonObject);
                }

            }

        }
        return null;
    }

    private GroupMemberInfo getGroupMemberInfo(JSONObject combineData) {
        JSONObject callbackData = combineData.optJSONObject(PARAM_CALLBACK_ID_GROUP_MEMBER_INFO);
        if (callbackData != null) {
            // A missing callback entry, a failing sub-state or absent data all return null, and
            // parseResult treats each case the same way.
            Result result = new Result(callbackData.toString());
            if (result.checkResult()) {
                JSONObject jsonObject = (JSONObject) result.getData();
                if (jsonObject != null) {
                    return GroupMemberInfo.parseGroupMemberInfo(jsonObject);
                }

            }

        }
        return null;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle resultData) {
        GroupMemberInfo info = (GroupMemberInfo) resultData.getParcelable("key_bundle_result");
        // The cache is written only when parseResult produced a member; a Bundle without
        // "key_bundle_result" yields null here.
        if (info != null) {
            setCacheObjOnUiThread(info);
        }
        return false;
    }
}
