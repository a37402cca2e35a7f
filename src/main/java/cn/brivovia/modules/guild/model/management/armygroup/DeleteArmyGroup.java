/*
 * Deletes a game army group. execute sends its groupId and guildId, both read as longs from the
 * Request, to server 2 via commonExecute, and parseResult leaves the reply to commonParseResult.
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
 * 描述：删除游戏战队
 */
public class DeleteArmyGroup extends BrivoViaOperation {
    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        // A JSONException is only printed, leaving the object with just the ids added before the
        // failure, and the delete request is still sent.
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("groupId", request.getLong("groupId"));
            paramObj.put("guildId", request.getLong("guildId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // No delete-specific result keys are added; the Bundle is whatever the shared
        // commonParseResult builds.
        return commonParseResult(result);
    }
}
