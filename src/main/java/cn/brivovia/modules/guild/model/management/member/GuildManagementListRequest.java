/*
 * Sends one signed, encrypted call to the request's path at version 2. The call batches a paged
 * member list for a guild with an optional role-type lookup for the signed-in account, and the
 * combined reply is unpacked into a Bundle. execute stores the role-type flag, typeId and
 * commonUserSort in fields, and parseResult copies them into the bundle, so parseResult relies on
 * execute having run first on the same instance. Each callback entry of the reply is re-parsed as
 * its own Result and checked separately.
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
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能描述：管理列表请求
 */
public final class GuildManagementListRequest extends RequestOperation {
    //是否同时请求我的身份
    private boolean containsMyRoleTypes;

    //成员身份id
    private int typeId;
    /**
     * Sort value from the request; it is sent with the member list and echoed back in the result
     * under the same key.
     */
    private String commonUserSort;

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildVersionedUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setSignEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // Sub-requests go here in send order, and each is tagged with a callback key that names
        // its entry in the reply.
        JSONArray member_bodyArr = new JSONArray();

        // A JSON error or other exception in this block is only logged. setData is the last step,
        // so after such an error the body goes out without this array.
        try {
            long guildId = request.getLong("guildId");

            containsMyRoleTypes = request.getBoolean("containsMyRoleTypes");
            // The role lookup is added only when asked for. It is keyed by the signed-in ucid and
            // paged as page 1 of size 1.
            if (containsMyRoleTypes) {
                JSONObject getMyRoleTypesRequest = new JSONObject();
                getMyRoleTypesRequest.put("guildId", guildId);
                getMyRoleTypesRequest.put("ucid", AccountManagerProvider.getInstance().getUcid());
                //我的身份
                JSONObject myRoleTyesResult = RequestHelper.buildRequestJson("call_back_my_role_types",
                        "guild.member.listRoleTypes", getMyRoleTypesRequest,
                        RequestHelper.buildPageJson(1, 1, ""));
                member_bodyArr.put(myRoleTyesResult);
            }

            //成员列表
            JSONObject getMemberListReqData = new JSONObject();
            getMemberListReqData.put("guildId", guildId);
            typeId = request.getInt("typeId");
            getMemberListReqData.put("typeId", typeId);
            commonUserSort = request.getString("commonUserSort");
            getMemberListReqData.put("commonUserSort", commonUserSort);

            JSONObject memberList_result = RequestHelper.buildRequestJson("call_back_member_list",
                    "guild.member.list", getMemberListReqData,
                    RequestHelper.buildPageJson(request.getInt("page"), request.getInt("size"), ""));
            member_bodyArr.put(memberList_result);

            body.setData(member_bodyArr);
        } catch (Exception e) {
            StatLogger.log(e);
        }

        StatLogger.log(body.toString());
        cachedRequest.setRequestBody(body.toString());
        // The body and the raw result are both logged, and the result then goes to handleResult
        // with the original request.
        final NetResponse netResponse = cachedRequest.loadResult();
        StatLogger.log(netResponse.result);
        return handleResult(request, netResponse.result);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        final Bundle bundle = new Bundle();
        // Entries are read only when the outer call passes its check. Otherwise nothing is filled,
        // and the last check throws with the outer message and code.
        if (result.checkResult()) {
            final JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                //我的身份
                bundle.putBoolean("containsMyRoleTypes", containsMyRoleTypes);
                // Runs whatever the flag is, and writes myRoleTypes only if the reply holds a
                // role-type entry that passes its own check.
                fillMyRoleTypes(bundle, data);

                //成员列表
                final JSONObject memberListObject = data.optJSONObject("call_back_member_list");
                if (memberListObject != null) {
                    final Result memberListResult = new Result(memberListObject.toString());
                    if (memberListResult.checkResult()) {
                        final JSONObject result1 = (JSONObject) memberListResult.getData();
                        if (result1 != null) {
                            final JSONArray managementListArray = result1.optJSONArray("managementList");
                            // Both lists, typeId, commonUserSort and the page info are stored
                            // together, so the caller can tell which filter and page produced
                            // these lists.
                            bundle.putParcelableArrayList("managementList", GuildMemberInfo.parse(managementListArray));
                            final JSONArray commonUserArray = result1.optJSONArray("commonUserList");
                            bundle.putParcelableArrayList("commonUserList", GuildMemberInfo.parse(commonUserArray));
                            bundle.putInt("typeId", typeId);
                            bundle.putString("commonUserSort", commonUserSort);
                            bundle.putParcelable("page", PageInfo.parse(memberListResult.getPage()));
                        }
                    }
                    // A failed member-list entry throws its own message and code even though the
                    // outer call passed. In that case the partly filled bundle is not returned.
                    if (!memberListResult.checkResult()) {
                        throw new DataAccessException(memberListResult.getStateMsg(), memberListResult.getStateCode());
                    }
                }
            }
        }

        if (!result.checkResult()) {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }


    /**
     * Turns the entry's list array into an int array: a list of [1, 3] gives {1, 3}, a missing
     * list gives an empty array, and optInt makes a non-numeric item 0. Nothing is written when
     * the entry is missing, fails its check or has no data.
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
