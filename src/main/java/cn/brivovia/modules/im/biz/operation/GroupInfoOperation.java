/*
 * Fetches a group's basic profile and the current member's profile in one request. execute passes
 * 2 as the server argument and posts a data array of two calls, guild.group.basic.get and
 * guild.group.member.get, each tagged with its own callback key. Both calls are built from groupId
 * and guildId, plus type for the basic call and ucid for the member call, all read from the
 * request. The raw reply is kept in responseBody so parseResult can read a group-specific error
 * state from it. On success, parseResult combines the data into one ArmyAndGuildGroupInfo stored
 * under COMMON_GROUP_INFO.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.ArmyAndGuildGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取群基本资料及群成员资料
 */
public class GroupInfoOperation extends GroupOperationBase {
    /**
     * Raw reply text written by execute and read by parseResult. The instance therefore carries
     * state between the two calls, and parseResult relies on execute having stored the text first.
     */
    private String responseBody;

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        // 参数和协议均为多个
        JSONArray data = new JSONArray();
        // Any exception while building the two calls is logged and the body is still sent. If the
        // failure comes before setData, no data array is attached.
        try {
            // 获取群基本资料 guild.group.basic.get
            JSONObject basicParam = new JSONObject();
            basicParam.put(GROUP_ID, request.getLong(GROUP_ID)); // 群id
            basicParam.put(GUILD_ID, request.getLong(GUILD_ID)); // 公会id
            basicParam.put(TYPE, request.getInt(TYPE));
            data.put(OperationHelper.buildDataJsonObject(IM_GROUP_INFO_CALLBACK,
                    "guild.group.basic.get", basicParam, null));

            // 获取群的个人资料 guild.group.member.get
            JSONObject memberParam = new JSONObject();
            memberParam.put(GROUP_ID, request.getLong(GROUP_ID)); // 群id
            memberParam.put(GUILD_ID, request.getLong(GUILD_ID)); // 公会id
            memberParam.put(UCID, request.getLong(UCID)); // ucid
            data.put(OperationHelper.buildDataJsonObject(IM_MEMBER_INFO_CALLBACK,
                    "guild.group.member.get", memberParam, null));
            body.setData(data);

        } catch (Exception e) {
            NgLog.e(e);
        }
        NgLog.d(body.toString());
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        // Stored before handleResult runs, so the text is already in place if parseResult needs it
        // on the error path.
        responseBody = connectionResult.body;
        NgLog.d(connectionResult.toString());
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        // 解析服务端响应结果(返回消息)
        if (!result.checkResult()) {
            Pair<Integer, String> props = null;
            // If the raw body is not valid JSON, props stays null and the generic state from
            // result is thrown instead.
            try {
                props = GroupInfo.parseGroupInfoState(new JSONObject(responseBody));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The group-specific code and message are used only when that code is positive;
            // otherwise the generic message and code from result are thrown.
            if (props != null && props.first > 0) {
                throw new ConnectionException(props.second, props.first);
            }
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle returnBundle = new Bundle();
        JSONObject jsonObject = (JSONObject) result.getData();
        // With no data object, the returned Bundle is empty and has no COMMON_GROUP_INFO entry.
        if (jsonObject != null) {
            // 获取群信息
            ArmyAndGuildGroupInfo groupInfo = ArmyAndGuildGroupInfo.parseCombineData(jsonObject);
            returnBundle.putParcelable(COMMON_GROUP_INFO, groupInfo);
        }
        return returnBundle;
    }
}
