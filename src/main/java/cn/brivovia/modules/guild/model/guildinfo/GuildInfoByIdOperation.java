/*
 * Fetches a guild's details from the server by guild id. execute reads the id from the Request,
 * wraps it as {"guildId": id} inside the common post body, sends it, and passes the response body
 * to the inherited handleResult. parseResult turns a successful Result into a Bundle holding a
 * parsed GuildInfo under GUILD_INFO_KEY, and turns a failed one into a ConnectionException.
 */
package cn.brivovia.modules.guild.model.guildinfo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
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
 * Desc: 据公会ID获取公会信息
 */
public class GuildInfoByIdOperation extends BrivoViaOperation {

    public static final String GUILD_ID_KEY = "guildId";

    public static final String GUILD_INFO_KEY = "guildInfo";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The request path comes from the Request, so this operation serves whatever endpoint the
        // caller names.
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        // If building the JSON fails, the exception is only logged and the request still goes out,
        // without the guildId data having been set.
        try {
            JSONObject json = new JSONObject();
            long guildId = request.getLong(GUILD_ID_KEY);
            json.put(GUILD_ID_KEY, guildId);
            postData.setData(json);
        } catch (Exception e) {
            NgLog.printStackTrace(e);
        }
        conn.setPostText(postData.toString());
        // Debug logs write the full post body and the raw response to logcat.
        Log.d("conio","getGuildHomeInfo 4 setPostText:" + postData.toString());
        NetworkConnection.ConnectionResult cResult = conn.execute();
        Log.d("conio","getGuildHomeInfo 5 result:" + cResult.body);
        return handleResult(request, cResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The data is cast to JSONObject; any other non-null payload type would throw
        // ClassCastException here. A successful result with null data still returns an empty
        // Bundle, so readers of GUILD_INFO_KEY must allow for it being absent.
        if (result.checkResult()) {
            JSONObject data = (JSONObject) result.getData();
            if (data != null) {
                bundle.putParcelable(GUILD_INFO_KEY, GuildInfo.parse(data));
            }
        }
        // On failure the server's state message and code travel out in the ConnectionException
        // instead of a Bundle.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),
                    result.getStateCode());
        }
        return bundle;
    }

}
