/*
 * Operation that fetches the splash list: it posts the common body with no extra data and, on
 * success, returns the response data unparsed as a string in a Bundle.
 */
package cn.brivovia.gamemanager.startup.splash.operation;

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

/**
 * 开机动画列表 (request type 8004): the splash list comes back as its raw JSON under "data", which
 * SplashManager stores or parses.
 */
public final class SplashOperation8004 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        // Unlike the 1701 operation, no data object is set here, so only the common post fields go
        // out.
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // Any data type is accepted, object or array, as long as it is not null; a failed state
        // throws DataException with the state message.
        if (!result.checkResult() || result.getData() == null) {
            throw new DataException(result.getStateMsg());
        }
        Bundle bundle = new Bundle();
        // toString serialises the JSON value, so callers get JSON text under the key "data" and
        // must parse it themselves.
        bundle.putString("data", result.getData().toString());
        return bundle;
    }
}
