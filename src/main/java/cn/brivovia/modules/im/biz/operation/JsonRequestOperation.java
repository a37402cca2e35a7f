/*
 * Passes caller-built JSON straight through. The caller supplies the request data as a JSON string
 * under KEY_PARAM_JSON; execute parses it into the post body's data, posts the body to the request
 * path on server selector 1, and passes the reply to the inherited handleResult. parseResult
 * returns the state message, the code and the raw data as a string under the KEY_RESULT_* keys,
 * leaving the caller to parse the data. A failing state is raised as a ConnectionException, and
 * ServerJsonRequestOperation reads its results through these same keys.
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
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class JsonRequestOperation extends BrivoViaOperation {

    /**
     * The value under this Request key must be a JSON object string; anything else fails to parse.
     */
    public static final String KEY_PARAM_JSON = "param_json";
    public static final String KEY_RESULT_MSG = "result_msg";
    public static final String KEY_RESULT_STATE_CODE = "result_state_code";
    public static final String KEY_RESULT_DATA = "result_data";

    public static final String KEY_SERVER_TYPE = "server_type";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        String url = OperationHelper.buildUrlByServer(1, request.getRequestPath());

        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // new JSONObject throws when the string is null or not an object. The error is logged and
        // the call continues with the common body, so a bad param_json still produces a network
        // call.
        try {
            JSONObject dataObject = new JSONObject(request.getString(KEY_PARAM_JSON));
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

        // The state is checked before the bundle is built, so a failing reply never yields partial
        // results.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();

        bundle.putString(KEY_RESULT_MSG, result.getStateMsg());
        // The code is stored as an int under KEY_RESULT_STATE_CODE, whereas several sibling
        // operations store it as a long under "code".
        bundle.putInt(KEY_RESULT_STATE_CODE, result.getStateCode());
        // The data is returned as its string form, or as null when the reply carries no data.
        bundle.putString(KEY_RESULT_DATA, result.getData() == null ? null : result.getData().toString());

        return bundle;
    }
}
