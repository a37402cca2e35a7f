/*
 * Sends one request that sets whether a guild member is a vice president and which privilege ids
 * that member holds. execute reads the guild id, the member ucid, an int flag and a privilege id
 * list from the Request. The list is given as JSON text. It puts all four into the data part of a
 * post body built by OperationHelper, posts it and passes the raw response body to the inherited
 * handleResult. parseResult turns a successful Result into an empty Bundle and a failed one into a
 * ConnectionException, so success brings no data back.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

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

import org.json.JSONObject;

/**
 * 帮派管理 - 设定副帮主权限
 */
public class SetVicePresidentOperation extends BrivoViaOperation {

    public static final String GUILD_ID_KEY = "guildId";
    public static final String UCID_KEY = "ucid";
    public static final String IS_VICE_PRESIDENT_KEY = "isVicePresident";
    public static final String PRIVILEGE_ID_LIST_KEY = "privilegeIdList";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(GUILD_ID_KEY, request.getLong(GUILD_ID_KEY));
            jsonObject.put(UCID_KEY, request.getLong(UCID_KEY));
            jsonObject.put(IS_VICE_PRESIDENT_KEY, request.getInt(IS_VICE_PRESIDENT_KEY));
            // The privilege ids arrive as one string of JSON array text, for example "[3,5]". They
            // are turned back into a JSONArray so the posted data holds a real array rather than a
            // quoted string.
            jsonObject.put(PRIVILEGE_ID_LIST_KEY, JsonUtils.parseJsonArray(request.getString(PRIVILEGE_ID_LIST_KEY)));
            postData.setData(jsonObject);
        } catch (Exception e) {
            // All four puts and setData share this catch. If any step throws, the warning is
            // logged and the body is still posted, but without the data object.
            StatLogger.NgLog.warn(e);
        }
        StatLogger.NgLog.debug(postData.toString());
        connection.setPostText(postData.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        StatLogger.NgLog.debug(connectionResult.body);
        return this.handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            // The ConnectionException carries the server's state message and code.
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
