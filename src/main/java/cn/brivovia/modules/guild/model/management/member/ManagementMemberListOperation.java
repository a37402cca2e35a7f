/*
 * Loads member management data for a guild in one round trip by batching two sub-requests into a
 * JSON array. Each sub-request is tagged with a callback key and a method name. A
 * "guild.member.listRoleTypes" call for the current user is added only when containsMyRoleTypes is
 * true, and a "guild.member.list" call always carries the type filter, sort and paging. The reply
 * data is an object keyed by those callback keys. parseResult checks the outer Result, then
 * parseMyRoleTypes and parseMemberLists each wrap their slot as a new Result and copy it into the
 * Bundle. The three fields carry request values from execute to parseResult, so both must run on
 * the same instance in that order.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帮派管理 - 帮派成员管理 - 获取成员列表
 */
public class ManagementMemberListOperation extends BrivoViaOperation {
    /**
     * [long] 帮派ID
     */
    public static final String GUILD_ID_KEY = "guildId";

    public static final String ACTIVE_DESC_KEY = "activeDesc";

    public static final String UCID_KEY = "ucid";

    public static final String LAST_SIGN_TIME_KEY = "lastSignTime";

    public static final String LAST_DONATE_TIME_KEY = "lastDonateTime";

    public static final String LAST_OPEN_GAME_TIME_KEY = "lastOpenGameTime";

    public static final String LAST_OPEN_GAME_ID_KEY = "lastOpenGameId";

    public static final String LAST_OPEN_GAME_NAME_KEY = "lastOpenGameName";

    public static final String TYPE_ID_KEY = "typeId";

    public static final String COMMON_USER_SORT_KEY = "commonUserSort";

    public static final String CONTAINS_MY_ROLE_TYPES_KEY = "containsMyRoleTypes";

    public static final String MANAGEMENT_LIST_KEY = "managementList";

    public static final String COMMON_USER_LIST_KEY = "commonUserList";

    public static final String MY_ROLE_TYPES_KEY = "myRoleTypes";

    /**
     * Holds the same string as COMMON_USER_SORT_KEY. This one reads the Request, the other writes
     * the data object and the Bundle.
     */
    public static final String COMMON_USER_SORT_FIELD_KEY = "commonUserSort";
    /**
     * The callback keys both tag each batched sub-request and name its slot in the reply data, so
     * execute and the parse methods must use the same values.
     */
    public static final String CALL_BACK_MY_ROLE_TYPES_KEY = "call_back_my_role_types";
    public static final String CALL_BACK_MEMBER_LIST_KEY = "call_back_member_list";
    public static final String TYPE_ID_PARAM_KEY = "typeId";
    public static final String CONTAINS_MY_ROLE_TYPES_PARAM_KEY = "containsMyRoleTypes";
    public static final String DEFAULT_SORT_VALUE = "default:asc";
    private String commonUserSort;//排序规则
    private int typeId;//用户类型
    private boolean containsMyRoleTypes;//是否包含当前用户角色

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONArray jsonArray = new JSONArray();
        try {
            long guildId = request.getLong(GUILD_ID_KEY);
            // When this is false, only the member list sub-request is sent, and the Bundle gets no
            // MY_ROLE_TYPES_KEY array.
            containsMyRoleTypes = request.getBoolean(CONTAINS_MY_ROLE_TYPES_PARAM_KEY);
            if (containsMyRoleTypes) {
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put(GUILD_ID_KEY, guildId);
                // The ucid comes from the logged-in account through AccountFacade, so the role
                // types fetched are the current user's, not the listed members'.
                dataJsonObject.put(UCID_KEY, AccountFacade.getService().getUcid());
                // This sub-request's page part is fixed at page 1, size 1. The Request's page and
                // size apply only to the member list below.
                jsonArray.put(OperationHelper.buildDataJsonObject(CALL_BACK_MY_ROLE_TYPES_KEY, "guild.member.listRoleTypes", dataJsonObject, OperationHelper.buildPageJsonObject(1, 1, "")));
            }
            // A fresh data object is built for the second sub-request, separate from the one
            // inside the if block.
            JSONObject dataJsonObject = new JSONObject();
            dataJsonObject.put(GUILD_ID_KEY, guildId);

            typeId = request.getInt(TYPE_ID_PARAM_KEY);
            dataJsonObject.put(TYPE_ID_KEY, typeId);

            commonUserSort = request.getString(COMMON_USER_SORT_FIELD_KEY);
            dataJsonObject.put(COMMON_USER_SORT_KEY, commonUserSort);
            // The reply is matched by callback key rather than by position, so the order of the
            // two entries in the array does not matter to the parse methods.
            jsonArray.put(OperationHelper.buildDataJsonObject(CALL_BACK_MEMBER_LIST_KEY, "guild.member.list", dataJsonObject, OperationHelper.buildPageJsonObject(request.getInt("page"), request.getInt("size"), "")));
            postData.setData(jsonArray);
        } catch (Exception e) {
            // Any failure above is logged and the request is still posted. If it happens before
            // setData, the body carries no data array.
            StatLogger.NgLog.warn(e);
        }
        StatLogger.NgLog.debug(postData.toString());
        connection.setPostText(postData.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        StatLogger.NgLog.debug(connectionResult.body);

        return handleResult(request,connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        Bundle bundle = new Bundle();
        // Neither slot is read unless the outer Result succeeds. A failed outer Result throws
        // below with the server's message and code.
        if (result.checkResult()) {
            JSONObject resultJsonObject = (JSONObject) result.getData();
            if (resultJsonObject != null) {
                // Put into the Bundle so the receiver can tell whether a missing MY_ROLE_TYPES_KEY
                // array means it was not requested.
                bundle.putBoolean(CONTAINS_MY_ROLE_TYPES_KEY,containsMyRoleTypes);
                // Role types are parsed first. If parseMemberLists then throws, the whole call
                // fails and the role types already put into the Bundle are lost with it.
                parseMyRoleTypes(bundle, resultJsonObject);
                parseMemberLists(bundle, resultJsonObject);
            }
        }
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),result.getStateCode());
        }
        return bundle;
    }

    public void parseMyRoleTypes( Bundle bundle, JSONObject resultJsonObject) {
        // A missing slot leaves MY_ROLE_TYPES_KEY out of the Bundle. A present slot whose inner
        // Result fails also just leaves the key out, and unlike the member list it does not throw.
        JSONObject myRoleTypesJson = resultJsonObject.optJSONObject(CALL_BACK_MY_ROLE_TYPES_KEY);
        if (myRoleTypesJson != null) {
            Result result = new Result(myRoleTypesJson.toString());
            if (result.checkResult()) {
                JSONObject resultData = (JSONObject) result.getData();
                if (resultData != null) {
                    JSONArray jsonArray = resultData.optJSONArray("list");
                    final int jsonArrayLength = (jsonArray != null) ? jsonArray.length() : 0;
                    // Example: a list [1, 3] gives {1, 3}. A missing list still gives an empty
                    // array of length 0, which is put into the Bundle, and optInt turns
                    // non-numeric entries into 0.
                    int[] myRoleTypes = new int[jsonArrayLength];
                    for (int i = 0; i < jsonArrayLength; ++i) {
                        myRoleTypes[i] = jsonArray.optInt(i);
                    }
                    bundle.putIntArray(MY_ROLE_TYPES_KEY, myRoleTypes);
                }
            }
        }
    }

    public void parseMemberLists(Bundle bundle, JSONObject resultJsonObject) throws ConnectionException {
        // A missing member slot leaves the Bundle without lists and does not throw. A present slot
        // whose inner Result fails throws ConnectionException, failing the whole call.
        JSONObject memberListJsonObject = resultJsonObject.optJSONObject(CALL_BACK_MEMBER_LIST_KEY);
        if (memberListJsonObject != null) {
            Result result = new Result(memberListJsonObject.toString());
            if (result.checkResult()) {
                JSONObject resultData = (JSONObject) result.getData();
                if (resultData != null){
                    // Both lists come from the inner data object. typeId and commonUserSort saved
                    // in execute go into the Bundle with them, and the page info comes from the
                    // inner Result, not the outer one.
                    bundle.putParcelableArrayList(MANAGEMENT_LIST_KEY, GuildMemberInfo.parse(resultData.optJSONArray(MANAGEMENT_LIST_KEY)));
                    bundle.putParcelableArrayList(COMMON_USER_LIST_KEY, GuildMemberInfo.parse(resultData.optJSONArray(COMMON_USER_LIST_KEY)));
                    bundle.putInt(TYPE_ID_KEY,typeId);
                    bundle.putString(COMMON_USER_SORT_KEY,commonUserSort);
                    bundle.putParcelable("page", PageInfo.parse(result.getPage()));
                }
            }
            if(!result.checkResult()) {
                throw new ConnectionException(result.getStateMsg(),result.getStateCode());
            }
        }
    }

}
