/*
 * Changes a guild's password. execute reads the guild id and the old and new passwords from the
 * request, replaces each password with the output of NativeUtil.getMd5, and posts them in the
 * shared body format. parseResult only checks the result state and returns an empty Bundle on
 * success.
 */
package cn.brivovia.modules.guild.model.management.settings;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-修改密码Operation
 * 
 * 
 */
public class ModifyPasswordOperation extends BrivoViaOperation {

    /**
     * These names double as request keys and payload keys, so the server receives oriPassword and
     * newPassword under the same names the caller used.
     */
    public static final String GUILD_ID = "guildId";
    public static final String OLD_PASSWORD = "oriPassword";
    public static final String NEW_PASSWORD = "newPassword";
    
    public static final int RESULT_CODE = 5002650;

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        final String finalURL = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        //使用NineGameConnection
        BrivoViaConnection connection = new BrivoViaConnection(context, finalURL, request);
        Body body = OperationHelper.buildPostData(context);
        
        try {
            JSONObject data = new JSONObject();
            data.put(GUILD_ID, request.getLong(GUILD_ID));

            String oldPsw = request.getString(OLD_PASSWORD);
            String newPsw = request.getString(NEW_PASSWORD);

            // The plain values are overwritten before any put, so the payload carries only getMd5
            // output. Only JSONException is caught in this block, so any other exception from
            // getMd5 leaves execute.
            oldPsw = NativeUtil.getMd5(oldPsw);
            newPsw = NativeUtil.getMd5(newPsw);

            data.put(OLD_PASSWORD, oldPsw);
            data.put(NEW_PASSWORD, newPsw);
            
            body.setData(data);
        } catch(JSONException e) {
            e.printStackTrace();
        }
        
        connection.setPostText(body.toString());

        NetworkConnection.ConnectionResult result = connection.execute();

        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Uses the state-only check because success carries no payload; failure throws with the
        // server's message and code.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        return bundle;
    }
}
