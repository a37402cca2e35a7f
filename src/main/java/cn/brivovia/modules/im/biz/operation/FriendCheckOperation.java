/*
 * Asks whether the user with a given ucid is a friend. execute posts that ucid to the request path
 * on server selector 3 and passes the reply body to the inherited handleResult. parseResult turns
 * the decoded Result into a Bundle holding one boolean under "result". A failing reply state is
 * raised as a ConnectionException instead of producing a bundle.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FriendCheckOperation extends BrivoViaOperation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        // 构造完整请求URL

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        // A JSONException here is only printed; setData is then skipped and the post goes out
        // without this data object.
        try {
            JSONObject dataObject = new JSONObject();
            long ucid = request.getLong("ucid");
            dataObject.put("ucid", ucid);
            body.setData(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postText = body.toString();
        connection.setPostText(postText);
        NgLog.debug("FriendIsFriendOperation request: %s", body.toString());

        // This returns only once the reply is in hand, and whatever connection.execute throws
        // reaches the caller unchanged.
        ConnectionResult connectionResult = connection.execute();
        NgLog.debug("FriendIsFriendOperation get result %s", connectionResult.body);
        return handleResult(request, connectionResult.body);

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        // The cast assumes the reply data is a JSONObject; that is what lets optBoolean be used
        // below.
        JSONObject dataObj = (JSONObject) result.getData();
        // optBoolean yields false when "result" is absent or not boolean-like, so a reply missing
        // the field reads as false.
        boolean isFriend = dataObj.optBoolean("result");
        bundle.putBoolean("result", isFriend);
        return bundle;
    }
}
