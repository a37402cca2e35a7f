/*
 * Lists the games a game army group takes part in. execute posts groupId and guildId to server 2
 * via commonExecute. On success, parseResult stores code and msg, the games parsed by
 * GuildGameInfo.parse under "gameList", and the paging info under "page". A failed result becomes
 * a ConnectionException instead of a Bundle.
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
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：获取游戏战队参与的游戏列表
 */
public class GetArmyGroupGameList extends BrivoViaOperation {

    @Override
    public Bundle execute(Context paramContext, Request request) throws ConnectionException, DataException, CustomRequestException {
        JSONObject objParam = new JSONObject();
        try {
            objParam.put("groupId", request.getLong("groupId"));
            objParam.put("guildId", request.getLong("guildId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commonExecute(paramContext, request, 2, objParam);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            JSONObject obj = (JSONObject) result.getData();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            // When a successful reply has no data object, the Bundle still carries code and msg
            // but has neither "gameList" nor "page". Callers must allow for those keys being
            // absent.
            if (null != obj) {
                bundle.putParcelableArrayList("gameList", GuildGameInfo.parse(obj));
                // 并且分页信息
                bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            }
        }
        // The result is checked again after the success branch so that a failing result never
        // reaches the return.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
