/*
 * Sends caller-built JSON from the "param_json" string but lets the caller choose the server
 * through KEY_SERVER_TYPE. execute picks the URL from that value, parses the JSON into the body's
 * data, posts the body, and passes the reply to the inherited handleResult. parseResult returns
 * the message, the code and the data's string form under JsonRequestOperation's result keys, so
 * callers read the results of both operations the same way. A failing state is raised as a
 * ConnectionException.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.ConnectionResult;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class ServerJsonRequestOperation extends GroupOperationBase {

    public static final String KEY_SERVER_TYPE = "server_type";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        // Only the value 2 selects server 2. Every other value, such as 0 or 1, falls through to
        // selector 3, so 1 does not reach the server JsonRequestOperation uses.
        int serverType = request.getInt(KEY_SERVER_TYPE);
        String url;
        if (serverType == 2) {
            url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        } else {
            url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        }
        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // A missing or malformed param_json is logged, and the request still goes out with the
        // common body.
        try {
            JSONObject dataObject = new JSONObject(request.getString("param_json"));
            body.setData(dataObject);
            NgLog.debug(dataObject.toString());
        } catch (Exception e) {
            NgLog.error(e);
        }

        String postText = body.toString();
        connection.setPostText(postText);

        ConnectionResult connectionResult = connection.execute();

        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        // Failure is checked first, so no bundle is built for a failing reply.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();

        bundle.putString(JsonRequestOperation.KEY_RESULT_MSG, result.getStateMsg());
        bundle.putInt(JsonRequestOperation.KEY_RESULT_STATE_CODE, result.getStateCode());
        // The data is returned as its string form, or as null when the reply carries no data.
        bundle.putString(JsonRequestOperation.KEY_RESULT_DATA, result.getData() == null ? null : result.getData().toString());

        return bundle;
    }
}
