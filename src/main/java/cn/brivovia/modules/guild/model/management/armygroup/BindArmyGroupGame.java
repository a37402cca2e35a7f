/*
 * Sends a request that binds a game to a game army group within a guild, and reports the server's
 * status code and message. execute copies guildId, groupId and gameId from the Request into a JSON
 * object and passes it to the inherited commonExecute with server number 2. The reply is then fed
 * to parseResult.
 */
package cn.brivovia.modules.guild.model.management.armygroup;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *           ┏┓　  ┏┓
 *         ┏┛┻━━━┛┻━┓
 *        ┃      ☃  ┃
 *        ┃  ┳┛ ┗┳  ┃
 *        ┃      ┻  ┃
 *         ┗━┓    ┏━┛
 *           ┃    ┃
 *           ┃    ┗━━━┓
 *           ┃        ┣┓
 *           ┃        ┏┛
 *           ┗┓┓┏━┳┓┏┛
 *             ┃┫┫ ┃┫┫
 *             ┗┻┛ ┗┻┛
 *
 *
 * 描述：绑定游戏战队和游戏
 */
public class BindArmyGroupGame extends BrivoViaOperation {

    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The three ids are read as longs. If a put throws, the stack trace is only printed, and
        // the keys added before the failure are still sent.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("guildId", request.getLong("guildId"));
            paramObj.put("groupId", request.getLong("groupId"));
            paramObj.put("gameId", request.getLong("gameId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A passing result yields a Bundle holding only "code" and "msg". A failing result never
        // returns: the second check turns it into a ConnectionException carrying the server's
        // message and code.
        if (result.checkResult()) {
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
        }
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
