/*
 * Renames a game army group by posting guildId, groupId and the new name to server 2 via
 * commonExecute. The reply is interpreted by the shared commonParseResult.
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
import cn.brivovia.library.stat.log.NgLog;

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
 * 描述：游戏战队重命名
 */
public class RenameArmyGroup extends BrivoViaOperation {

    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject paramObj = new JSONObject();
        // Any Exception, including one from the Request getters, is only logged as a warning, so a
        // rename can be sent with fields missing.
        try {
            paramObj.put("guildId", request.getLong("guildId"));
            paramObj.put("groupId", request.getLong("groupId"));
            paramObj.put("name", request.getString("name"));
        } catch (Exception e) {
            NgLog.w(e);
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // There is no rename-specific result key; success and failure handling come from
        // commonParseResult.
        return commonParseResult(result);
    }
}
