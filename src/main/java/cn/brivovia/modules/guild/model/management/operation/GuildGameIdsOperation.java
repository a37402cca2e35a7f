/*
 * Posts a guild id with a list of game ids and returns the reply's state code and message. The
 * Request carries the ids as a JSON array string, which execute parses into a JSONArray before
 * sending. parseResult reports success in a Bundle and turns failure into a ConnectionException.
 */
package cn.brivovia.modules.guild.model.management.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuildGameIdsOperation extends BrivoViaOperation {
    public static final String guildIdKey = "guildId";
    public static final String gameIdsKey = "gameIds";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        JSONObject data = new JSONObject();
        try {
            data.put(guildIdKey, request.getLong(guildIdKey));
            // The string must be JSON array text, so "[101,102]" becomes a two-element array. Text
            // that does not parse throws JSONException, which is logged, and the body goes out
            // without data.
            data.put(gameIdsKey, new JSONArray(request.getString(gameIdsKey)));
            postData.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }


    @Override
    protected Bundle parseResult(Result operationResult) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        if (operationResult.checkResult()) {
            resultBundle.putLong("code", operationResult.getStateCode());
            resultBundle.putString("msg", operationResult.getStateMsg());
        }

        // This check runs after the success branch, so a failed result never returns the Bundle.
        // The thrown message and code come from the result.
        if (!operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
