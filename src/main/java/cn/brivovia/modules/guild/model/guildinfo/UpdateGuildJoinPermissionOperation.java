/*
 * Sets who may join a guild's group. execute reads the guild id and a join-permission value from
 * the Request, sends them as {"guildId", "joinPermission"} inside the common post body, and passes
 * the response body to the inherited handleResult. parseResult returns an empty Bundle on success
 * and throws a ConnectionException with the server's message and code otherwise.
 */
package cn.brivovia.modules.guild.model.guildinfo;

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

import org.json.JSONObject;

/**
 * Desc: 给公会设置群加入权限
 */
public class UpdateGuildJoinPermissionOperation extends BrivoViaOperation {

    public static final int MIN_VERSION = 5003000;

    public static final String GUILD_INFO_KEY = "guildInfo";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            // Both keys are read by literal name here, so callers must store them under exactly
            // "guildId" and "joinPermission".
            long guildId = request.getLong("guildId");
            // The permission is stored in the Request as an int and widened to long before it goes
            // into the JSON.
            long joinPermission = request.getInt("joinPermission");
            JSONObject data = new JSONObject();
            data.put("guildId", guildId);
            data.put("joinPermission", joinPermission);
            postData.setData(data);
        } catch (Exception e) {
            NgLog.printStackTrace(e);
        }
        conn.setPostText(postData.toString());
        NetworkConnection.ConnectionResult cResult = conn.execute();
        return handleResult(request, cResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The response carries no data for the caller; only the success check decides between an
        // empty Bundle and the exception.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),
                    result.getStateCode());
        }
        return bundle;
    }

}
