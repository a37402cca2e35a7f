/*
 * Fetches the settled game list of a guild. execute posts the guild id and a
 * displayOtherPlatformGames int taken from the Request. On success parseResult returns the games
 * under settleGameListKey with a PageInfo under "page"; otherwise it throws a ConnectionException
 * with the result's message and code. The public key constants name the Request parameters and the
 * Bundle list entry.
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

public class SettleGameListOperation extends BrivoViaOperation {
    private static final String TAG = "e";
    public static final String guildIdKey = "guildId";
    public static final String displayOtherPlatformGamesKey = "displayOtherPlatformGames";
    public static final String settleGameListKey = "settleGameList";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            data.put(guildIdKey, request.getLong(guildIdKey));
            // The flag is read with getInt and sent as a number. If either read throws, the error
            // is logged and the body goes out without data.
            data.put(displayOtherPlatformGamesKey, request.getInt(displayOtherPlatformGamesKey));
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
            // code and msg go in on every success. The list and page are added only when the
            // payload is a non-null JSONObject, so a success without data yields a Bundle without
            // settleGameListKey.
            resultBundle.putLong("code", operationResult.getStateCode());
            resultBundle.putString("msg", operationResult.getStateMsg());
            if (joData != null) {
                resultBundle.putParcelableArrayList(settleGameListKey, GuildGameInfo.parse(joData));
                resultBundle.putParcelable("page", PageInfo.parse(operationResult.getPage()));
            }
        }

        // Failure discards the Bundle and raises the result's message and code.
        if (!operationResult.checkResult()) {
            throw new ConnectionException(operationResult.getStateMsg(), operationResult.getStateCode());
        }

        return resultBundle;
    }
}
