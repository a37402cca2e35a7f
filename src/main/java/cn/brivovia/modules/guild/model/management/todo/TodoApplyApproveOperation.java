/*
 * Sends an approve or reject decision for guild applications and reports only success or failure.
 * execute packs the guild id, the id string, the result code and the blacklist flag into the POST
 * body and passes the response text to the inherited handleResult. parseResult turns a failed
 * state into a ConnectionException and otherwise returns an empty Bundle.
 */
package cn.brivovia.modules.guild.model.management.todo;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>公会申请审核处理</h3> 
 * <br/>
 * <div> <h4>参数说明</h4>
 * <pre>
 *  guildId     公会ID
 *  ids         待办列表ID
 *  result      审核结果
 *  isBlack     是否拒绝申请同时加入黑名单
 * </pre> </div>
 */
public class TodoApplyApproveOperation extends BrivoViaOperation {
    
    /*----------------- Request Key--------------------*/
    
    public final static String GUILD_ID_KEY = "guildId";
    
    public final static String IDS_KEY = "ids";
    
    public final static String RESULT_KEY = "result";
    
    public final static String IS_BLACK_KEY = "isBlack";
    
    /*----------------- Response Key --------------------*/
    
    public final static String DATA_LIST_KEY = "dataList";
    
    public final static String LIST_KEY = "list";

    
    /*----------------- Implements of BrivoViaOperation --------------------*/
    
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String paramUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, paramUrl, request);
        
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put(GUILD_ID_KEY, request.getLong(GUILD_ID_KEY));
            // ids goes out as one plain string, not a JSON array; its format is whatever the
            // caller placed in the Request.
            dataObject.put(IDS_KEY, request.getString(IDS_KEY));
            dataObject.put(RESULT_KEY, request.getInt(RESULT_KEY));
            // isBlack is sent as an int, not a JSON boolean. A JSONException from any of these
            // puts is printed, and the request still goes out with the fields set up to that
            // point.
            dataObject.put(IS_BLACK_KEY, request.getInt(IS_BLACK_KEY));
            body.setData(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        connection.setPostText(body.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }
    
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        // On success the Bundle is empty; callers learn only that no exception was thrown.
        return bundle;
    }
}
