/*
 * Reports one user action to the server, with an optional map of string parameters. The action and
 * the map are fixed at construction and read directly in execute. execute builds a data object
 * such as {"action":"x","params":{...}}, and both the memory and data caches are turned off for
 * this request. When checkResultWithoutData fails, parseResult throws a ConnectionException
 * carrying the server's message and code, so callers see a failed report as an exception.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaUserActionReqTask extends BrivoViaRequestTask {

    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_PARAMS = "params";

    /**
     * The map is kept by reference. Any changes the caller makes to it before execute runs end up
     * in the body.
     */
    public final Map<String, String> params;

    public final String action;

    public PaUserActionReqTask(String action, Map<String, String> params) {
        this.action = action;
        this.params = params;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.action.add");
        // 客户端不需要缓存
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            // org.json's put with a null value removes the key, so a null action leaves "action"
            // out of the body.
            jsonObject.put(PARAM_ACTION, action);
            if (params != null) {
                JSONObject jsonObjectParams = new JSONObject();
                // Each entry is copied as a string, so {"from":"menu"} becomes
                // "params":{"from":"menu"}. A null map leaves "params" out.
                for (String key : params.keySet()) {
                    jsonObjectParams.put(key, params.get(key));
                }
                jsonObject.put(PARAM_PARAMS, jsonObjectParams);
            }
            data.setData(jsonObject);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        // The code and message go into the Bundle first. On failure the Bundle is dropped, and
        // only the exception reaches the caller.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return resultBundle;
    }
}
