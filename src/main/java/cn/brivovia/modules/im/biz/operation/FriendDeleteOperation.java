/*
 * Asks the server to delete a friend. execute reads the friend's ucid from the request as a long,
 * puts it in the body's data, posts it, and passes the reply to handleResult. parseResult raises a
 * ConnectionException with the server's message and code on a failed state and otherwise returns
 * an empty Bundle.
 */
package cn.brivovia.modules.im.biz.operation;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除好友操作
 */
public class FriendDeleteOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject j = new JSONObject();
            // If building this object throws, the exception is only printed and the request is
            // still sent without the ucid data.
            j.put("ucid", request.getLong("ucid"));
            body.setData(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(body.toString());
        NgLog.d("FriendDeleteOperation request: %s", body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.d("FriendDeleteOperation get result %s", connectionResult.body);
        Bundle bundle = handleResult(request, connectionResult.body);
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Only the state is checked and the returned Bundle stays empty, so callers treat a normal
        // return as success.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
