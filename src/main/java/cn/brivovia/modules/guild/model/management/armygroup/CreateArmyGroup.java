/*
 * Creates a game army group by posting its name, logo URL, guild, game and owner ucid through the
 * inherited commonExecute on server 2. The reply is interpreted entirely by the shared
 * commonParseResult, so this class adds no result keys of its own.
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
 * 描述：创建游戏战队
 */
public class CreateArmyGroup extends BrivoViaOperation {
    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        // name and logoUrl are copied as strings and the three ids as longs. A JSONException is
        // only printed, so the request is still sent with the keys added up to that point.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("name", request.getString("name"));
            paramObj.put("logoUrl", request.getString("logoUrl"));
            paramObj.put("guildId", request.getLong("guildId"));
            paramObj.put("gameId", request.getLong("gameId"));
            paramObj.put("ownerUcid", request.getLong("ownerUcid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Delegating here keeps success and failure handling the same as in the other operations
        // that use commonParseResult.
        return commonParseResult(result);
    }
}
