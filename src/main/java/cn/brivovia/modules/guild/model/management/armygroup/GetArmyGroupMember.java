/*
 * Queries the members of a game army group. execute sends guildId, groupId and a ucid, all as
 * longs, to server 2 through commonExecute. parseResult hands the reply to commonParseResult, so
 * the returned Bundle holds whatever that shared parser produces.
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
 * 描述：查询游戏战队成员
 */
public class GetArmyGroupMember extends BrivoViaOperation {
    @Override
    public Bundle execute(Context paramContext, Request request)
            throws ConnectionException, DataException,
            CustomRequestException {

        // A JSONException during the puts is printed and not rethrown, so the request goes out
        // with only the ids set before it.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("guildId", request.getLong("guildId"));
            paramObj.put("groupId", request.getLong("groupId"));
            paramObj.put("ucid", request.getLong("ucid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException,
            ConnectionException, CustomRequestException {
        // There is no member-specific parsing here. Changing the result shape means overriding
        // this method instead of delegating.
        return commonParseResult(result);
    }

}
