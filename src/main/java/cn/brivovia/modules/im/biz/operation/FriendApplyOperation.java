/*
 * Sends a friend application by posting the target ucid, a message and an origin string to the
 * path the Request carries, resolved against server selector 3. execute builds the URL, the
 * connection and the common post body in turn, fills in the body's data, sends it, and hands the
 * raw reply body to the inherited handleResult. parseResult is the override that maps a decoded
 * Result to the returned Bundle. No state is kept between calls.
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

public class FriendApplyOperation extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        // If any put throws a JSONException, the stack trace is printed and setData is skipped, so
        // the request still goes out with the body as buildPostData left it.
        try {
            JSONObject dataObject = new JSONObject();
            // ucid is read from the Request as a long and sent as a JSON number.
            long ucid = request.getLong("ucid");
            dataObject.put("ucid", ucid);
            String msg = request.getString("msg");
            dataObject.put("msg", msg);
            String origin = request.getString("origin");
            dataObject.put("origin", origin);
            body.setData(dataObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // body.toString() yields a String, so the post text is a snapshot; later changes to body
        // would not be sent.
        String postText = body.toString();

        connection.setPostText(postText);
        NgLog.debug("FriendSearchNewOperation request: %s", body.toString());

        // The call returns its ConnectionResult directly, so it waits for the reply, and nothing
        // it throws is caught here.
        ConnectionResult connectionResult = connection.execute();
        NgLog.debug("FriendSearchNewOperation get result %s", connectionResult.body);

        return handleResult(request, connectionResult.body);

    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // A failing state becomes a ConnectionException carrying the server's message and code. On
        // success the bundle stays empty, so success is signalled only by returning without an
        // exception.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        return bundle;
    }
}
