/*
 * Asks the server whether the current user may send a friend request. execute builds the URL by
 * passing 3 as the server argument along with the request path. It posts the common body from
 * OperationHelper with no extra data, logs the request and the reply, and hands the raw reply to
 * handleResult. parseResult turns a failed state into a ConnectionException carrying the server's
 * message and code. On success it returns an empty Bundle, so the only sign of success is that no
 * exception was thrown.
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

/**
 * 可否申请加为好友操作
 */
public class FriendCheckCanApplyOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        // The body carries only the common fields that OperationHelper builds from the context; no
        // data object is set for this check.
        Body body = OperationHelper.buildPostData(context);
        connection.setPostText(body.toString());
        NgLog.d("FriendCheckCanApplyOperation request: %s", body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.d("FriendCheckCanApplyOperation get result %s", connectionResult.body);
        Bundle bundle = handleResult(request, connectionResult.body);
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // checkResultWithoutData is used because this reply needs no data payload to count as
        // success.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
