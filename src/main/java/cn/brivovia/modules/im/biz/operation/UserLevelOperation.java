/*
 * Sends an id, a level and a level name. execute copies these values from the Request into the
 * post data, posts them to the request path on server selector 3, and passes the reply to the
 * inherited handleResult. parseResult throws a ConnectionException on a failing state and
 * otherwise returns only the state message and code.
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

public class UserLevelOperation extends GroupOperationBase {

    /**
     * Each key names both the Request entry that is read and the JSON field that is sent.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_LEVEL_NAME = "levelName";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject dataObject = new JSONObject();
            // id is read as a long and level as an int. If getString yields null for levelName,
            // JSONObject.put with a null value removes the key, so that field is omitted from the
            // data.
            dataObject.put(KEY_ID, request.getLong(KEY_ID));
            dataObject.put(KEY_LEVEL, request.getInt(KEY_LEVEL));
            dataObject.put(KEY_LEVEL_NAME, request.getString(KEY_LEVEL_NAME));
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
        // The state is checked first, so no bundle is built for a failing reply.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();

        bundle.putString("msg", result.getStateMsg());
        // The code is stored as a long under "code", matching LocationUpdateOperation and
        // UserInfoOperation but not the int used by the JSON passthrough operations.
        bundle.putLong("code", result.getStateCode());

        return bundle;
    }
}
