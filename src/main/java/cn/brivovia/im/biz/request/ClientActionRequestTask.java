/*
 * Posts one client action string to the server's client.action.add endpoint and turns the reply
 * into a Bundle of state code and message. The constructor stores the action, setupRequest copies
 * it into the Request under PARAM_ACTION and sets the path, and execute reads both back from the
 * Request. The value sent in the JSON body therefore comes from the Request, not from mAction
 * directly.
 */
package cn.brivovia.im.biz.request;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class ClientActionRequestTask extends BrivoViaRequestTask {

    /**
     * One key serves as both the Request parameter name and the field name inside the posted JSON
     * data.
     */
    public static final String PARAM_ACTION = "action";

    String mAction;

    public ClientActionRequestTask(String action) {
        mAction = action;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/client.action.add");
        request.put(PARAM_ACTION, mAction);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The path comes from setupRequest, so execute relies on setupRequest having run on this
        // Request first.
        String url = OperationHelper.buildUrlByServer(1, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body postData = OperationHelper.buildPostData(context);
        // If building the JSON fails, the error is only logged and the request is still posted
        // without the action data.
        try {
            JSONObject paramsData = new JSONObject();
            paramsData.put(PARAM_ACTION, request.getString(PARAM_ACTION));
            postData.setData(paramsData);
        } catch (Exception e) {
            NgLog.error(e);
        }

        connection.setPostText(postData.toString());

        // The raw response body goes to the inherited handleResult, which produces the returned
        // Bundle.
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException,
            ConnectionException, CustomRequestException {
        // Callers read the reply under "code" (stored as a long) and "msg".
        Bundle data = new Bundle();
        data.putLong("code", result.getStateCode());
        data.putString("msg", result.getStateMsg());
        return data;
    }
}
