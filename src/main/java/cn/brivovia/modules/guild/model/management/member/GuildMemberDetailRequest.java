/*
 * Gathers what a member-detail view needs in one signed, encrypted call of five sub-requests under
 * separate callback keys. These are the role types of the signed-in account and of the viewed
 * member, the signed-in account's privilege, and the group-member profile of each. parseResult
 * finds each part by its key, re-parses it as its own Result and stores it only if that part
 * passes its check. A failed part therefore leaves its key absent or null without failing the
 * whole call, and only a failed outer result throws.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder.NetResponse;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：成员详情请求
 */
public final class GuildMemberDetailRequest extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setSignEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // Send order is my role types, the viewed member's role types, my privilege, my profile,
        // then the viewed member's profile. Parsing goes by callback key, not by position.
        JSONArray member_bodyArr = new JSONArray();

        // Any exception in this block is only logged. setData is the last step, so a failure part
        // way through leaves the body without any of the sub-requests.
        try {
            long guildId = request.getLong("guildId");

            //我的身份
            JSONObject getMyRoleTypesRequest = new JSONObject();
            // The current account's role types use the signed-in ucid, while the viewed member's
            // use the ucid passed in the request. Both are paged as page 1 of size 1.
            getMyRoleTypesRequest.put("guildId", guildId);
            getMyRoleTypesRequest.put("ucid", AccountManagerProvider.getInstance().getUcid());
            JSONObject myRoleTyesResult = RequestHelper.buildRequestJson("call_back_my_role_types",
                    "guild.member.listRoleTypes", getMyRoleTypesRequest,
                    RequestHelper.buildPageJson(1, 1, ""));
            member_bodyArr.put(myRoleTyesResult);

            /***************他的身份**********************/
            long ucid = request.getLong("ucid");
            JSONObject getOtherRoleTypesRequest = new JSONObject();
            getOtherRoleTypesRequest.put("guildId", guildId);
            getOtherRoleTypesRequest.put("ucid", ucid);
            JSONObject otherRoleTyesResult = RequestHelper.buildRequestJson("call_back_other_role_types",
                    "guild.member.listRoleTypes", getOtherRoleTypesRequest,
                    RequestHelper.buildPageJson(1, 1, ""));
            member_bodyArr.put(otherRoleTyesResult);

            //我的权限
            JSONObject getMyPrivilegeReqData = new JSONObject();
            // The privilege lookup carries only the guild id, with no ucid.
            getMyPrivilegeReqData.put("guildId", guildId);
            JSONObject myPrivilege_result = RequestHelper.buildRequestJson("call_back_my_privilege",
                    "guild.member.listMyPrivilege", getMyPrivilegeReqData,
                    RequestHelper.buildPageJson(1, 1, ""));
            member_bodyArr.put(myPrivilege_result);

            /***************我自己的资料**********************/
            long groupId = request.getLong("groupId");
            // Both profile lookups share groupId and guildId and differ only in ucid. They pass
            // null instead of a page JSON.
            JSONObject memberDataMe = new JSONObject();
            memberDataMe.put("groupId", groupId);
            memberDataMe.put("guildId", guildId);
            memberDataMe.put("ucid", AccountManagerProvider.getInstance().getUcid());

            JSONObject memberDataResultE = RequestHelper.buildRequestJson("call_back_group_member_info_me",
                    "guild.group.member.get", memberDataMe, null);
            member_bodyArr.put(memberDataResultE);

            /***************别人的资料**********************/
            JSONObject memberDataOther = new JSONObject();
            memberDataOther.put("groupId", groupId);
            memberDataOther.put("guildId", guildId);
            memberDataOther.put("ucid", ucid);
            JSONObject memberDataResultOther = RequestHelper.buildRequestJson("call_back_group_member_info_other",
                    "guild.group.member.get", memberDataOther, null);
            member_bodyArr.put(memberDataResultOther);

            body.setData(member_bodyArr);
        } catch (Exception e) {
            StatLogger.log(e);
        }

        StatLogger.log(body.toString());
        cachedRequest.setRequestBody(body.toString());
        final NetResponse netResponse = cachedRequest.loadResult();
        StatLogger.log(netResponse.result);
        return handleResult(request, netResponse.result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        final Bundle bundle = new Bundle();
        // Parts are read only after the outer result passes; a failed outer result skips them all
        // and throws at the end.
        if (result.checkResult()) {
            final JSONObject data = (JSONObject) result.getData();
            // Once data is present, both profile keys are always put, holding null when
            // parseGroupMemberInfo finds no usable entry.
            if (data != null) {
                //我的身份
                fillMyRoleTypes(bundle, data);

                //我的权限
                final JSONObject myPrivilegeObject = data.optJSONObject("call_back_my_privilege");
                if (myPrivilegeObject != null) {
                    final Result resultMyPrivilege = new Result(myPrivilegeObject.toString());
                    // myPrivilege is put only when its entry passes its check, so callers must
                    // allow for the key being absent.
                    if (resultMyPrivilege.checkResult()) {
                        bundle.putParcelable("myPrivilege", Privilege.parse((JSONObject) resultMyPrivilege.getData()));
                    }
                }

                //他的身份
                fillOtherRoleTypes(bundle, data);

                //我自己的资料
                bundle.putParcelable("bundle_member_info_me", parseGroupMemberInfo(data.optJSONObject("call_back_group_member_info_me")));
                //别人的资料
                bundle.putParcelable("bundle_member_info_other", parseGroupMemberInfo(data.optJSONObject("call_back_group_member_info_other")));
            }
        }
        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }

    /**
     * Follows the same steps as fillMyRoleTypes, but for the call_back_other_role_types entry and
     * the otherRoleTypes key. For example, a list of [2] gives {2}, and a missing list gives an
     * empty array.
     */
    private static void fillOtherRoleTypes(Bundle bundle, JSONObject data) {
        final JSONObject otherRoleTypesObject = data.optJSONObject("call_back_other_role_types");
        if (otherRoleTypesObject != null) {
            final Result otherRoleTypesResult = new Result(otherRoleTypesObject.toString());
            if (otherRoleTypesResult.checkResult()) {
                final JSONObject data1 = (JSONObject) otherRoleTypesResult.getData();
                if (data1 != null) {
                    final JSONArray otherRoleTypesArray = data1.optJSONArray("list");
                    final int length = otherRoleTypesArray != null ? otherRoleTypesArray.length() : 0;
                    final int[] otherRoleTypes = new int[length];
                    for (int i = 0; i < length; i++) {
                        // optInt gives 0 for an item that is not a number, so such an item shows
                        // up as 0 in the array.
                        otherRoleTypes[i] = otherRoleTypesArray.optInt(i);
                    }
                    bundle.putIntArray("otherRoleTypes", otherRoleTypes);
                }
            }
        }
    }

    /**
     * Unwraps one profile entry as its own Result and hands its data to
     * GroupMemberInfo.parseGroupMemberInfo. A null entry, a failed check or null data each give
     * null.
     */
    private static GroupMemberInfo parseGroupMemberInfo(JSONObject jsonBaseObject) {
        if (jsonBaseObject != null) {
            final Result result = new Result(jsonBaseObject.toString());
            if (result.checkResult()) {
                final JSONObject jsonObject = (JSONObject) result.getData();
                if (jsonObject != null) {
                    return GroupMemberInfo.parseGroupMemberInfo(jsonObject);
                }
            }
        }
        return null;
    }

    /**
     * Reads the list array of the call_back_my_role_types entry into an int array under
     * myRoleTypes. Nothing is written when the entry is missing, fails its check or has no data.
     */
    private static void fillMyRoleTypes(Bundle bundle, JSONObject data) {
        final JSONObject myRoleTypesObject = data.optJSONObject("call_back_my_role_types");
        if (myRoleTypesObject != null) {
            final Result myRoleTypesResult = new Result(myRoleTypesObject.toString());
            if (myRoleTypesResult.checkResult()) {
                final JSONObject data1 = (JSONObject) myRoleTypesResult.getData();
                if (data1 != null) {
                    final JSONArray myRoleTypesArray = data1.optJSONArray("list");
                    final int length = myRoleTypesArray != null ? myRoleTypesArray.length() : 0;
                    final int[] myRoleTypes = new int[length];
                    for (int i = 0; i < length; i++) {
                        myRoleTypes[i] = myRoleTypesArray.optInt(i);
                    }
                    bundle.putIntArray("myRoleTypes", myRoleTypes);
                }
            }
        }
    }

}
