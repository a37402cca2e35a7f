/*
 * Sends a phone number and SMS code as a POST to a system endpoint taken from the request path,
 * and turns the reply into a Bundle. execute builds the body from the request's mobile and code
 * strings and runs the connection synchronously. It then hands the raw text to the base class's
 * handleResult. parseResult, which the base class presumably invokes, rejects failed results and
 * reports whether the reply carried a ucid.
 */
package cn.brivovia.sns.user.verify.operation;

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

import org.json.JSONObject;

public class VerifyPhoneOperation extends BrivoViaOperation {

    public static final String MOBILE = "mobile";

    public static final String CODE = "code";

    public static final String USER_NAME = "userName";

    public static final String HAS_VERIFIED = "hasVerified";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The request path is resolved to a full system URL, and the connection carries the
        // original request along.
        final String url = OperationHelper.buildSysUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        final Body body = OperationHelper.buildPostData(context);
        try {
            // The payload goes under the body's data field, using the same key names the request
            // bundle uses.
            JSONObject json = new JSONObject();
            json.put(MOBILE, request.getString(MOBILE));
            json.put(CODE, request.getString(CODE));
            body.setData(json);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());
        final NetworkConnection.ConnectionResult result = connection.execute();
        NgLog.debug(result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException {
        final Bundle response = new Bundle();
        // A result that fails its check is turned into a ConnectionException carrying the server's
        // state message and code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject json = (JSONObject) result.getData();
        // The presence of the ucid key alone marks the number as verified. ucid and userName are
        // copied only when ucid is non-zero. For example, {"ucid":0} yields hasVerified=true with
        // no ucid, {"ucid":42,"userName":"a"} yields all three, and a reply without ucid yields
        // hasVerified=false.
        if (json != null && json.has("ucid")) {
            int ucid = json.optInt("ucid");
            String userName = json.optString("userName");
            if (ucid != 0) {
                response.putInt("ucid",ucid);
                response.putString("userName",userName);
            }
            response.putBoolean(HAS_VERIFIED, true);
        } else {
            response.putBoolean(HAS_VERIFIED, false);
        }
        return response;
    }
}
