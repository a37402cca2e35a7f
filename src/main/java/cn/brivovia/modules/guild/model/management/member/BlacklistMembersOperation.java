/*
 * Posts a blacklist change for a list of guild members: the guild id, the members' ucids given as
 * JSON array text, and an int flag named isAddToBlacklist. execute also keeps that ucid text in a
 * field. When the server reports success, parseResult returns the same text under UCID_ARR_KEY, so
 * the caller gets the affected ucids without the reply listing them. execute must run before
 * parseResult on the same instance for the field to hold this request's list.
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
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮派成员管理- 加入帮派黑名单
 */
public class BlacklistMembersOperation extends BrivoViaOperation {
    public static final String GUILD_ID_KEY = "guildId";
    public static final String UCID_LIST_KEY = "ucidList";
    public static final String IS_ADD_TO_BLACKLIST_KEY = "isAddToBlacklist";

    /**
     * 拉黑的成员的ucid列表
     */
    public static final String UCID_ARR_KEY = "ucidArr";

    /**
     * Written in execute and read in parseResult. It holds the request's own list text, not
     * anything from the server.
     */
    private String ucidListText;
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject dataJson = new JSONObject();
            JsonUtils.putString(dataJson, GUILD_ID_KEY, request.getString(GUILD_ID_KEY));
            ucidListText = request.getString(UCID_LIST_KEY);
            // new JSONArray parses the text so the server receives an array. Malformed text throws
            // JSONException, which the catch logs, and the body is then posted without the data
            // object.
            dataJson.put(UCID_LIST_KEY,new JSONArray(ucidListText));
            JsonUtils.putInt(dataJson, IS_ADD_TO_BLACKLIST_KEY,  request.getInt(IS_ADD_TO_BLACKLIST_KEY));
            body.setData(dataJson);
        } catch (JSONException e) {
            StatLogger.NgLog.warn(e);
        }
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return this.handleResult(request,connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The list goes into the bundle only on success. On failure the next check throws with the
        // server's state message and code, so the bundle is returned only when the request
        // succeeded.
        if (result.checkResult()) {
            // 返回拉黑成员的ucid列表，json数组格式：[180,181,...]
            bundle.putString(UCID_ARR_KEY,ucidListText);
        }
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),result.getStateCode());
        }
        return bundle;
    }
}
