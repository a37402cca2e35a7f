/*
 * Loads the data for a member's business card with two service calls sent in one POST and merges
 * both replies into one BusinessCardInfo. One call gets the member's detail in the guild and the
 * other gets the groups they have joined. execute builds the batch from the request's guildId,
 * ucid and type values and hands the raw reply to the inherited handleResult. parseResult reads
 * each call's own sub-result by its callback key through parsePersonalInfo and parseJoinedList. A
 * failed reply whose member detail state carries the not-in-guild code becomes a flag in the
 * Bundle instead of an exception.
 */
package cn.brivovia.modules.guild.model.management.member;

import android.content.Context;
import android.os.Bundle;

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
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.modules.guild.model.management.member.pojo.BusinessCardInfo;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessCardOperation extends BrivoViaOperation {

    /**
     * Key of the BusinessCardInfo parcelable, which is present only when the overall reply
     * succeeded and carried a data object.
     */
    public static final String BUNDLE_BUSINESS_CARD_INFO = "bundle_business_card_info";
    /**
     * Key of a boolean that is set to true only when the member detail call failed with
     * CODE_MEMBER_NOT_IN_GUILD; a caller that finds neither key has received an empty Bundle.
     */
    public static final String BUNDLE_MEMBER_IS_NOT_IN_GUILD = "bundle_member_is_not_in_guild";
    /** 用户不是家族成员时，guild.member.detail 接口返回的错误码 **/
    public static final int CODE_MEMBER_NOT_IN_GUILD = 5002002;

    /**
     * Callback keys tag each batched call in the request, and the reply's data object holds each
     * call's own result under the same key, which is how the parse methods find them.
     */
    private static final String CALL_BACK_PERSONAL_INFO = "call_back_personal_info";
    private static final String CALL_BACK_JOINED_LIST = "call_back_joined_list";

    @Override
    public Bundle execute(Context paramContext, Request paramRequest) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, paramRequest.getRequestPath());

        BrivoViaConnection localBrivoViaConnection = new BrivoViaConnection(paramContext, url, paramRequest);
        Body localBody = OperationHelper.buildPostData(paramContext);
        JSONArray data = new JSONArray();
        try {
            JSONObject personal = new JSONObject();
            // Both calls send the same guildId and ucid; only the joined-list call also takes the
            // type value from the request.
            personal.put("guildId", paramRequest.getLong("guildId"));
            personal.put("ucid", paramRequest.getLong("ucid"));
            data.put(OperationHelper.buildDataJsonObject(CALL_BACK_PERSONAL_INFO, "guild.member.detail", personal, null));
            JSONObject joindList = new JSONObject();
            joindList.put("guildId", paramRequest.getLong("guildId"));
            joindList.put("ucid", paramRequest.getLong("ucid"));
            joindList.put("type", paramRequest.getInt("type"));
            data.put(OperationHelper
                    .buildDataJsonObject(CALL_BACK_JOINED_LIST, "guild.group.member.joinedList", joindList, null));
            localBody.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NgLog.debug(localBody.toString());

        localBrivoViaConnection.setPostText(localBody.toString());
        NetworkConnection.ConnectionResult localConnectionResult = localBrivoViaConnection.execute();
        NgLog.debug(localConnectionResult.body);

        return handleResult(paramRequest, localConnectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bunble = new Bundle();

        JSONObject dataObject = (JSONObject) result.getData();

        if (result.checkResult()) {// 网络请求返回结果成功
            if (dataObject != null) {
                BusinessCardInfo info = new BusinessCardInfo();
                GuildMemberInfo member = parsePersonalInfo(bunble, dataObject);
                if (member != null) {
                    info.guildMemberInfo = member;
                }
                List<GuildGroupInfo> list = parseJoinedList(bunble, dataObject);
                if (list != null) {
                    info.joinedList = list;
                }
                // The info is stored even when both sub-calls failed, so its presence alone does
                // not mean that either guildMemberInfo or joinedList was filled.
                bunble.putParcelable(BUNDLE_BUSINESS_CARD_INFO, info);
            }
        } else { // 接口返回的结果异常
            // The error code is read from the member detail call's own state, not from the
            // top-level result.
            // A reply without that state is reported as the failure of the whole request.
            JSONObject personalObject = dataObject != null ? dataObject.optJSONObject(CALL_BACK_PERSONAL_INFO) : null;
            JSONObject stateObject = personalObject != null ? personalObject.optJSONObject("state") : null;
            if (stateObject == null) {
                throw new ConnectionException(result.getStateMsg(), result.getStateCode());
            }
            // optInt yields 0 when code is missing or not a number, so such a reply falls through
            // and returns an empty Bundle with no exception; the same happens for any code other
            // than CODE_MEMBER_NOT_IN_GUILD.
            int errCode = stateObject.optInt("code");

            if (errCode == CODE_MEMBER_NOT_IN_GUILD) {
                bunble.putBoolean(BUNDLE_MEMBER_IS_NOT_IN_GUILD, true);// 标记当前用户不是家族成员
            }
        }

        return bunble;
    }

    /**
     * 查看成员的基本信息
     * @param dataObject
     */
    public GuildMemberInfo parsePersonalInfo(Bundle b, JSONObject dataObject) {
        // Returns null when the callback entry is absent, when its own state fails or when it has
        // no data object, and parseResult then leaves guildMemberInfo unset.
        JSONObject jsonObject = dataObject.optJSONObject(CALL_BACK_PERSONAL_INFO);
        if (jsonObject != null) {
            // The entry is serialized again and wrapped in a Result so its own state is checked
            // the same way as a whole reply.
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                JSONObject data = (JSONObject) result.getData();
                if (data != null) {
                    return GuildMemberInfo.toGuildMember(data);
                }
            }
        }
        return null;
    }

    /*
     * 查看成员已加入小组的列表
     */
    public List<GuildGroupInfo> parseJoinedList(Bundle b, JSONObject dataObject) {
        // Reads the joined groups from the list array inside this call's data; a missing entry, a
        // failed state or absent data gives null, so joinedList keeps its default.
        JSONObject jsonObject = dataObject.optJSONObject(CALL_BACK_JOINED_LIST);
        if (jsonObject != null) {
            Result result = new Result(jsonObject.toString());
            if (result.checkResult()) {
                JSONObject data = (JSONObject) result.getData();
                if (data != null) {
                    return GuildGroupInfo.parseList(data.optJSONArray("list"));
                }
            }
        }
        return null;
    }

}
