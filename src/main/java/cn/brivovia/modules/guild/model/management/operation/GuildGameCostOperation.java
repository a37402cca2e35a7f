/*
 * Posts a guild id, a game id and an isCost flag for one game, and returns only the reply's state
 * code and message. execute builds the JSON body from the Request and passes the response body to
 * handleResult. parseResult fills the Bundle on success and throws a ConnectionException
 * otherwise.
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

import org.json.JSONObject;

public class GuildGameCostOperation extends BrivoViaOperation {
    public static final String guildIdKey = "guildId";
    public static final String gameIdKey = "gameId";
    public static final String isCostKey = "isCost";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);

        JSONObject data = new JSONObject();
        // All three values come from the Request. If any read or put throws, the error is logged,
        // setData is skipped and the post text is sent without the data.
        try {
            data.put(guildIdKey, request.getLong(guildIdKey));
            data.put(gameIdKey, request.getLong(gameIdKey));
            data.put(isCostKey, request.getInt(isCostKey));
            postData.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(postData.toString());

        return handleResult(request, connection.execute().body);
    }


    @Override
    protected Bundle parseResult(Result operationResult) throws DataException, ConnectionException, CustomRequestException {
        // The Bundle gets code and msg only on success. On failure the empty Bundle is dropped and
        // the result's message and code are thrown instead.
        Bundle resultBundle = new Bundle();
        if (operationResult.checkResult()) {
            resultBundle.putLong("code", operationResult.getStateCode());
            resultBundle.putString("msg", operationResult.getStateMsg());
        }

        if (!operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
