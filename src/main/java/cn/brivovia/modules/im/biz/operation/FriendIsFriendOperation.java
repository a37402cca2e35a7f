/*
 * Asks the server whether the user with a given ucid is a friend. execute sends that ucid as the
 * body's data and passes the reply to handleResult. parseResult throws a ConnectionException on a
 * failed state. Otherwise it stores a boolean under the key result, which holds true only when the
 * reply's data object has a true result field.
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
 * 是否是好友操作
 */
public class FriendIsFriendOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject j = new JSONObject();
            // If putting the ucid fails, the exception is printed and the request is still sent
            // without data.
            j.put("ucid", request.getLong("ucid"));
            body.setData(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(body.toString());
        NgLog.d("FriendIsFriendOperation request: %s", body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.d("FriendIsFriendOperation get result %s", connectionResult.body);
        Bundle bundle = handleResult(request, connectionResult.body);
        return bundle;
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The check here does not require data, so a success may come with no data object,
        // in which case the result is false.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        JSONObject jsonObject = (JSONObject) result.getData();
        // For example, data {"result":true} gives true, while a missing data object or data
        // without a boolean result gives false.
        bundle.putBoolean("result", jsonObject != null && jsonObject.optBoolean("result"));
        return bundle;
    }
}
