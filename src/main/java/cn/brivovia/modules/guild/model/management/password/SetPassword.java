/*
 * Sets a new password for a guild on the server. execute runs the plain password from the request
 * through NativeUtil.getMd5 and posts it with the guild id. It then hands the response body to the
 * base class's handleResult. parseResult checks the result and returns its state code and message
 * in a Bundle.
 */
package cn.brivovia.modules.guild.model.management.password;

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
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.util.NativeUtil;

import org.json.JSONObject;

public class SetPassword extends BrivoViaOperation {
    /**
     * This key holds the password as entered. Only the value returned by NativeUtil.getMd5 goes
     * into the posted JSON.
     */
    public static final String PASSWORD = "password";
    public static final String GUILD_ID = "guildId"; 

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject obj = new JSONObject();
            // If getMd5 or put throws, the catch below logs it and the request is still posted,
            // with no data object set on postData.
            obj.put(PASSWORD, NativeUtil.getMd5(request.getString(PASSWORD)));
            obj.put(GUILD_ID, request.getLong(GUILD_ID));
            postData.setData(obj);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        conn.setPostText(postData.toString());
        NetworkConnection.ConnectionResult cr = conn.execute();
        NgLog.debug(cr.body);
        return this.handleResult(request, cr.body);
    }

    @Override
    protected Bundle parseResult(Result res) throws DataException,
            ConnectionException, CustomRequestException {
        // 判断结果是否成功
        if (!res.checkResultWithoutData()) {
            // A failed check ends the operation with a ConnectionException that carries the
            // server's message and state code.
            throw new ConnectionException(res.getStateMsg(), res.getStateCode());
        }
        int code = res.getStateCode();
        String msg = res.getStateMsg();
        Bundle resultData = new Bundle();
        // Callers read the outcome under "code" and "msg".
        resultData.putInt("code", code);
        resultData.putString("msg", msg);
        return resultData;
    }

}
