/*
 * Posts a request naming a guild and a list of member ucids to be kicked from it. execute reads
 * the guild id as a string and the ucid list as JSON array text, turns that text into a JSONArray
 * and puts both into the data object of the post body. parseResult returns null for every Result.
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
import cn.brivovia.library.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮派成员管理- 踢出帮派
 */
public class KickMembersOperation extends BrivoViaOperation {
    public static final String GUILD_ID_KEY = "guildId";
    public static final String UCID_LIST_KEY = "ucidList";
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataJson = new JSONObject();
        JsonUtils.putString(dataJson, GUILD_ID_KEY, request.getString(GUILD_ID_KEY));
        // The list text is parsed before the try, so only the put and setData below are covered by
        // the JSONException catch.
        JSONArray jsonArray = JsonUtils.parseJsonArray(request.getString(UCID_LIST_KEY));
        try {
            dataJson.put(UCID_LIST_KEY,jsonArray);
            body.setData(dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is posted even when the catch ran, in which case it has no data object.
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult result = connection.execute();
        return this.handleResult(request,result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Nothing is read from the response here, and the Result's state is not checked in this
        // method.
        return null;
    }
}
