/*
 * Fetches the game list of a guild and returns it with paging info. execute posts only the guild
 * id. parseResult reads a successful payload into a list of GuildGameInfo under "gameList" and a
 * PageInfo under "page". On failure it throws a ConnectionException carrying the result's message
 * and code.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import org.json.JSONObject;

public class GuildGameListOperation extends BrivoViaOperation {
    public static final String guildIdKey = "guildId";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // If reading guildId throws, the error is logged and the body is sent without data.
            data.put(guildIdKey, request.getLong(guildIdKey));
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
            JSONObject joData = (JSONObject) operationResult.getData();
            // code and msg are stored on every success, even when the payload is null. gameList
            // and page are added only when a JSON payload exists, so readers must allow them to be
            // absent.
            resultBundle.putLong("code", operationResult.getStateCode());
            resultBundle.putString("msg", operationResult.getStateMsg());
            if (joData != null) {
                // GuildGameInfo.parse receives the whole data object, while the page comes from
                // the result's own page part rather than from the data.
                resultBundle.putParcelableArrayList("gameList", GuildGameInfo.parse(joData));
                resultBundle.putParcelable("page", PageInfo.parse(operationResult.getPage()));
            }
        }

        if (!operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
