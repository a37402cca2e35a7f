/*
 * Fetches, in one batched POST, the data needed to compare the signed-in user with another member
 * of a guild. This covers role types for both users, the signed-in user's privileges, and each
 * user's member record within one group. execute builds five calls, using the account service's
 * ucid for the signed-in user and the request's ucid for the other member, and hands the raw reply
 * to the inherited handleResult. parseResult splits the reply by callback key into int arrays and
 * parcelables. A failed overall state throws ConnectionException, while a failed sub-call only
 * leaves its own entry missing or null.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberInfoOperation extends BrivoViaOperation {

    public static final String KEY_GUILD_ID = "guildId";
    /**
     * Callback keys tag each batched call, and the reply's data object holds each call's own
     * result under the same key; the three public keys and the two private ones cover all five
     * calls.
     */
    public static final String CALL_BACK_MY_ROLE_TYPES = "call_back_my_role_types";
    public static final String CALL_BACK_MY_PRIVILEGE = "call_back_my_privilege";
    public static final String CALL_BACK_OTHER_ROLE_TYPES = "call_back_other_role_types";
    /**
     * Bundle keys for the GroupMemberInfo of the signed-in user and of the other member; either
     * value may be null when its sub-call failed or had no data.
     */
    public static final String BUNDLE_MEMBER_INFO_ME = "bundle_member_info_me";
    public static final String BUNDLE_MEMBER_INFO_OTHER = "bundle_member_info_other";
    /**
     * Key of the other member's role types as an int array; the signed-in user's array is stored
     * under myRoleTypes and the privileges under myPrivilege, which have no constants.
     */
    public static final String KEY_OTHER_ROLE_TYPES = "otherRoleTypes";

    private static final String CALL_BACK_GROUP_MEMBER_INFO_ME = "call_back_group_member_info_me";
    private static final String CALL_BACK_GROUP_MEMBER_INFO_OTHER = "call_back_group_member_info_other";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection localBrivoViaConnection = new BrivoViaConnection(context, url, request);
        Body localBody = OperationHelper.buildPostData(context);
        JSONArray data = new JSONArray();
        try {
            long guildId = request.getLong(KEY_GUILD_ID);
            long ucid = request.getLong("ucid");
            // groupId is sent only with the two guild.group.member.get calls; the role-type and
            // privilege calls are scoped by guildId alone.
            long groupId = request.getLong("groupId");

            JSONObject roleTypesMe = new JSONObject();
            roleTypesMe.put(KEY_GUILD_ID, guildId);
            // The signed-in user's ucid comes from the account service, not from the request, so
            // the request's ucid is used only in the other member's calls.
            roleTypesMe.put("ucid", AccountFacade.getService().getUcid());
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_MY_ROLE_TYPES, "guild.member.listRoleTypes", roleTypesMe, OperationHelper
                    .buildPageJsonObject(1, 1, "")));

            JSONObject roleTypesOther = new JSONObject();
            roleTypesOther.put(KEY_GUILD_ID, guildId);
            roleTypesOther.put("ucid", ucid);
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_OTHER_ROLE_TYPES, "guild.member.listRoleTypes", roleTypesOther, OperationHelper
                    .buildPageJsonObject(1, 1, "")));

            // The privilege call sends only guildId and no ucid.
            JSONObject privilege = new JSONObject();
            privilege.put(KEY_GUILD_ID, guildId);
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_MY_PRIVILEGE, "guild.member.listMyPrivilege", privilege, OperationHelper
                    .buildPageJsonObject(1, 1, "")));

            JSONObject infoMe = new JSONObject();
            infoMe.put("groupId", groupId);
            infoMe.put(KEY_GUILD_ID, guildId);
            infoMe.put("ucid", AccountFacade.getService().getUcid());
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_GROUP_MEMBER_INFO_ME, "guild.group.member.get", infoMe, null));


            JSONObject infoOther = new JSONObject();
            infoOther.put("groupId", groupId);
            infoOther.put(KEY_GUILD_ID, guildId);
            infoOther.put("ucid", ucid);
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_GROUP_MEMBER_INFO_OTHER, "guild.group.member.get", infoOther, null));

            localBody.setData(data);
        } catch (Exception e1) {
            NgLog.warn(e1);
        }
        NgLog.debug(localBody.toString());

        localBrivoViaConnection.setPostText(localBody.toString());
        NetworkConnection.ConnectionResult localConnectionResult = localBrivoViaConnection.execute();
        NgLog.debug(localConnectionResult.body);

        return handleResult(request, localConnectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        Bundle bunble = new Bundle();
        // Sub-results are read only on overall success, and each parse helper checks its own
        // entry's state, so one failed call does not stop the others from being stored.
        if (result.checkResult()) {
            JSONObject dataObject = (JSONObject) result.getData();
            if (dataObject != null) {
                parseMyRoleTypes(bunble, dataObject);

                parsePrivilege(bunble, dataObject);

                parseOtherRoleTypes(bunble, dataObject);
                //'我'的成员资料
                bunble.putParcelable(BUNDLE_MEMBER_INFO_ME, parseMemberInfo(dataObject.optJSONObject(CALL_BACK_GROUP_MEMBER_INFO_ME)));
                //'其他'的成员资料
                bunble.putParcelable(BUNDLE_MEMBER_INFO_OTHER, parseMemberInfo(dataObject.optJSONObject(CALL_BACK_GROUP_MEMBER_INFO_OTHER)));
            }
        }

        // On failure nothing has been parsed, and the exception carries the server's message and
        // code instead of a Bundle being returned.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bunble;
    }

    private void parseOtherRoleTypes(Bundle bunble, JSONObject dataObject) {
        JSONObject jsonOthers = dataObject.optJSONObject(CALL_BACK_OTHER_ROLE_TYPES);
        if (jsonOthers != null) {
            Result result = new Result(jsonOthers.toString());
            if (result.checkResult()) {
                JSONObject dataOthers = (JSONObject) result.getData();
                if (dataOthers != null) {
                    JSONArray arrayOthers = dataOthers.optJSONArray("list");

                    // A missing list gives an empty array rather than null, so the key is still
                    // written once the call has succeeded with data; for example a list [2, 5]
                    // becomes {2, 5}. optInt turns a non-numeric element into 0.
                    int len = arrayOthers != null ? arrayOthers.length() : 0;
                    int[] otherRoleTypes = new int[len];
                    for (int k = 0; k < len; k++) {
                        otherRoleTypes[k] = arrayOthers.optInt(k);
                    }
                    bunble.putIntArray(KEY_OTHER_ROLE_TYPES, otherRoleTypes);

                }

            }
        }
    }

    public GroupMemberInfo parseMemberInfo(JSONObject dataObject) {
        if (dataObject != null) {
            // The entry is serialized again and wrapped in a Result so its own state is checked
            // like a whole reply; any failure returns null, which parseResult then stores as a
            // null parcelable.
            Result result = new Result(dataObject.toString());
            if (result.checkResult()) {
                JSONObject dataObject2 = (JSONObject) result.getData();
                if (dataObject2 != null) {
                    return GroupMemberInfo.parseGroupMemberInfo(dataObject2);
                }
            }
        }
        return null;
    }

    private void parsePrivilege(Bundle bunble, JSONObject dataObject) {
        JSONObject jsonPrivilege = dataObject.optJSONObject(CALL_BACK_MY_PRIVILEGE);
        if (jsonPrivilege != null) {
            Result result = new Result(jsonPrivilege.toString());
            if (result.checkResult()) {
                // Unlike the role-type helpers, this stores whatever Privilege.parse returns for
                // the call's data whenever the call's state succeeds.
                bunble.putParcelable("myPrivilege", Privilege.parse((JSONObject) result.getData()));
            }
        }
    }

    private void parseMyRoleTypes(Bundle bunble, JSONObject dataObject) {
        JSONObject jsonyMines = dataObject.optJSONObject(CALL_BACK_MY_ROLE_TYPES);
        if (jsonyMines != null) {
            Result result = new Result(jsonyMines.toString());
            if (result.checkResult()) {
                JSONObject dataMine = (JSONObject) result.getData();
                if (dataMine != null) {
                    JSONArray arrayMines = dataMine.optJSONArray("list");

                    // Uses the same conversion as parseOtherRoleTypes, so myRoleTypes is absent
                    // only when the entry is missing, its state failed or it has no data.
                    int len = arrayMines != null ? arrayMines.length() : 0;
                    int[] myRoleTypes = new int[len];
                    for (int k = 0; k < len; k++) {
                        myRoleTypes[k] = arrayMines.optInt(k);
                    }

                    bunble.putIntArray("myRoleTypes", myRoleTypes);

                }
            }
        }
    }
}
