/*
 * Requests a guild rename, sending the new name together with a password through the base
 * operation's common execute and parse helpers.
 */
package cn.brivovia.modules.guild.model.management.settings;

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
 * 公会模块-修改公会名Operation
 * 
 * 
 */
public class ModifyGuildNameOperation extends BrivoViaOperation {
    
    public ModifyGuildNameOperation() {
        
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Both values are put exactly as read from the request, under newName and password. No
        // guildId is included, and a null string makes JSONObject.put drop its key.
        JSONObject data = new JSONObject();
        try {
            data.put("newName", request.getString("newName"));
            data.put("password", request.getString("password"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commonExecute(context, request, 2, data);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // The response is handled entirely by commonParseResult.
        return commonParseResult(result);
    }
}
