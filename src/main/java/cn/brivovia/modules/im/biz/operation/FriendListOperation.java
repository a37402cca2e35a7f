/*
 * Fetches a friend list. execute copies a caller-built JSON string from the Request key
 * "param_json" into the post body's data, sends it to the request path on server selector 3, and
 * passes the raw reply to the inherited handleResult. parseResult then puts the state code, the
 * message and a parsed FriendInfo list into a Bundle, or throws a ConnectionException when the
 * state check fails. The request fields are therefore defined entirely by the caller's JSON.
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
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import org.json.JSONObject;

public class FriendListOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        // 构造完整请求URL
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // Any failure, such as a missing or malformed param_json string, is logged and the body is
        // sent without data rather than the call being aborted.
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

        Bundle bundle = new Bundle();

        // On a passing state, code and msg are always set, but friendList is added only when the
        // data object is present. A bundle without friendList means the reply had no data object.
        if (result.checkResult()) {

            JSONObject dataObject = (JSONObject) result.getData();

            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            if (dataObject != null) {
                bundle.putParcelableArrayList("friendList", FriendInfo.parseArray(dataObject));
            }


        }
        // The same check is repeated here. When it fails, the exception carries the server's
        // message and code, and the bundle built above is never returned.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
