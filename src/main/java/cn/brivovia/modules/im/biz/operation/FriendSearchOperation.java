/*
 * Looks up one user by ucid. execute posts the ucid, read from the Request as a long, to the
 * request path on server selector 3 and passes the reply body to the inherited handleResult.
 * parseResult raises a failing state as a ConnectionException and otherwise parses the data into a
 * BaseUserInfo stored under "search_result". Parse problems are only logged, so a successful call
 * may still return a bundle without that entry.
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
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearchOperation extends BrivoViaOperation {
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        // 构造完整请求URL

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        // A JSONException from put is printed and setData is skipped; the request is then sent
        // with the common body alone.
        try {
            JSONObject dataObject = new JSONObject();
            long ucid = request.getLong("ucid");
            dataObject.put("ucid", ucid);
            body.setData(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is serialised once here for sending; the debug line below serialises it again
        // only for logging.
        String postText = body.toString();

        connection.setPostText(postText);
        NgLog.debug("FriendSearchNewOperation request: %s", body.toString());

        // The call is synchronous: the reply body must be in hand before handleResult can run.
        ConnectionResult connectionResult = connection.execute();
        NgLog.debug("FriendSearchNewOperation get result %s", connectionResult.body);

        return handleResult(request, connectionResult.body);

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        // This catches any exception, including a failed cast when the data is not a JSONObject,
        // and logs it as a warning. The bundle is then returned without "search_result" instead of
        // the call failing.
        try {
            bundle.putParcelable("search_result", BaseUserInfo.parse((JSONObject) result.getData()));
        } catch (Exception e) {
            NgLog.warn(e);
        }


        return bundle;
    }
}
