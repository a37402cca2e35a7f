/*
 * Sets a password on a guild. execute reads the guild id and a password, converts the password
 * through encryptPassword, and posts both in the shared body format. On a successful state,
 * parseResult returns the server's state message in the Bundle under MESSAGE_KEY; a failed state
 * throws a ConnectionException with that message and code instead.
 */
package cn.brivovia.modules.guild.model.management.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-设置公会密码Operation
 * 
 */
public class SetGuildPasswordOperation extends BrivoViaOperation {
    
    public static final String GUILD_ID = "guildId";
    
    public static final String PASSWORD = "password";
    
    public static final String DATA_KEY = "data";
    
    public static final String LIST_KEY = "list";
    
    /**
     * Bundle key carrying the server's state message after a successful call.
     */
    public static final String MESSAGE_KEY = "message";
    
    public static final int RESULT_CODE = 5002650;

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        final String finalURL = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        
        BrivoViaConnection connection = new BrivoViaConnection(context, finalURL, request);
        Body body = OperationHelper.buildPostData(context);
        
        try {
            JSONObject data = new JSONObject();
            data.put(GUILD_ID, request.getLong(GUILD_ID));
            
            String password = request.getString(PASSWORD);
            // If encryptPassword returns null, JSONObject.put removes the password key, so the
            // request goes out with only guildId. An empty password passes through unchanged.
            password = encryptPassword(password);
            data.put(PASSWORD, password);
            
            body.setData(data);
            
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        connection.setPostText(body.toString());
        
        NetworkConnection.ConnectionResult result = connection.execute();
        
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        
        try {
            // The state message is kept even on success; a warning is logged if storing it throws.
            bundle.putString(MESSAGE_KEY, result.getStateMsg());
        } catch(Exception e) {
            NgLog.warn(e);
        }
        
        return bundle;
    }
    
    /**
     * Empty or null input is returned unchanged without conversion; otherwise the value becomes
     * the NativeUtil.getMd5 output. Any exception from that call is logged and turns the result
     * into null.
     */
    private String encryptPassword(String psw) {
        if (TextUtils.isEmpty(psw)) {
            return psw;
        }
        
        try {
            psw = NativeUtil.getMd5(psw);
        } catch(Exception e) {
            psw = null;
            NgLog.warn(e);
        }
        
        return psw;
    }
}
