/*
 * Fetches the detail of one game army group. execute sends guildId, groupId and an int type to
 * server 2 through commonExecute. On success, parseResult turns the reply's data object into an
 * ArmyGroupInfoDetail and returns it under "groupInfo"; when the server reports failure, it throws
 * ConnectionException.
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
import cn.brivovia.modules.guild.model.management.armygroup.pojo.ArmyGroupInfoDetail;

import org.json.JSONObject;

/**
 * 描述：游戏战队信息
 */
public class GetArmyGroupDetail extends BrivoViaOperation {
    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject paramObj = new JSONObject();
        // This catches any Exception, including failures from the Request getters, not just
        // JSONException. It only logs a warning, so the call still goes out with whatever keys
        // were set.
        try {
            paramObj.put("guildId", request.getLong("guildId"));
            paramObj.put("groupId", request.getLong("groupId"));
            paramObj.put("type", request.getInt("type"));
        } catch (Exception e) {
            NgLog.w(e);
        }
        return commonExecute(paramContext, request, 2, paramObj);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        } else {
            // The data is cast to JSONObject, so the reply's data must be an object. No "code" or
            // "msg" entries are added here.
            ArmyGroupInfoDetail groupInfo = ArmyGroupInfoDetail.parser((JSONObject) result.getData());
            bundle.putParcelable("groupInfo", groupInfo);
        }
        return bundle;
    }
}
