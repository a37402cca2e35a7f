/*
 * Submits new guild information to the server. The caller supplies the whole payload as a JSON
 * string under GUILD_INFO_JSON_KEY; execute parses it into a JSONObject, sets it as the data of
 * the common post body and sends it. parseResult returns an empty Bundle on success, because the
 * caller only needs to know the request went through, and otherwise throws a ConnectionException.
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
 * Desc: 提交公会新增信息，使用JSON传递信息
 */
public class SubmitGuildInfoOperation extends BrivoViaOperation {

    public static final int MIN_VERSION = 5003000;

    public static final String GUILD_INFO_JSON_KEY = "guildInfoJson";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            // A missing key or text that is not a JSON object makes this block throw; the
            // exception is only logged and the post is still sent without this data.
            String str = request.getString(GUILD_INFO_JSON_KEY);
            JSONObject json = new JSONObject(str);
            postData.setData(json);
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
        // Nothing from the response is read; success is reported by returning normally, failure by
        // the exception with the server's message and code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(),
                    result.getStateCode());
        }
        return bundle;
    }

}
