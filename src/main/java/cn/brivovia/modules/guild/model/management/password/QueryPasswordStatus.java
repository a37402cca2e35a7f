/*
 * Asks the server whether a guild already has a password set. execute posts the guild id as the
 * only data field and hands the response to the base class's handleResult. parseResult reads the
 * hasSetPassword flag out of the result data.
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

import org.json.JSONObject;

public class QueryPasswordStatus extends BrivoViaOperation {
    /**
     * This key serves both as the field read from the response data and as the key of the returned
     * Bundle.
     */
    public static final String HAS_SET_PASSWORD = "hasSetPassword";
    public static final String GUILD_ID = "guildId";


    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONObject obj = new JSONObject();
            obj.put(GUILD_ID, request.getLong(GUILD_ID));
            postData.setData(obj);
        } catch (Exception e) {
            // If building the body fails, the error is only logged and the request still goes out.
            NgLog.warn(e);
        }
        NgLog.debug(postData.toString());
        conn.setPostText(postData.toString());
        NetworkConnection.ConnectionResult cr = conn.execute();
        NgLog.debug(cr.body);
        return this.handleResult(request, cr.body);
    }

    @Override
    protected Bundle parseResult(Result res) throws DataException,
            ConnectionException, CustomRequestException {
        Bundle resultData = new Bundle();
        // The flag is read straight from the result data, which must be a JSONObject for this cast
        // to succeed.
        JSONObject jo = (JSONObject) res.getData();
        // A missing or non-numeric hasSetPassword yields -1, so -1 in the Bundle means the server
        // sent no usable value.
        int hasSetPassword = jo.optInt(HAS_SET_PASSWORD, -1);
        resultData.putInt(HAS_SET_PASSWORD, hasSetPassword);
        return resultData;
    }

}
