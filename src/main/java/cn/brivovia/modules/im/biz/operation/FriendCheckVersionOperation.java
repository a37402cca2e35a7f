/*
 * Asks the server whether a given friend supports IM. execute reads friendUcid from the request as
 * a long, wraps it in a JSON object set as the body's data, posts it, and passes the reply to
 * handleResult. parseResult throws a ConnectionException with the server's message and code on a
 * failed state. Otherwise it copies isSupportIm from the reply's data object into the Bundle as an
 * int.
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
 * 查询好友是否支持IM操作
 */
public class FriendCheckVersionOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            // If building this object throws, the exception is only printed and the body goes out
            // without the friendUcid data.
            JSONObject j = new JSONObject();
            j.put("friendUcid", request.getLong("friendUcid"));
            body.setData(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(body.toString());
        NgLog.d("FriendCheckVersionOperation request: %s", body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.d("FriendCheckVersionOperation get result %s", connectionResult.body);
        Bundle bundle = handleResult(request, connectionResult.body);
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        JSONObject jsonObject = (JSONObject) result.getData();
        // optInt returns 0 when the field is missing or not numeric, so a reply without
        // isSupportIm reads the same as one holding 0.
        bundle.putInt("isSupportIm", jsonObject.optInt("isSupportIm"));
        return bundle;
    }
}
