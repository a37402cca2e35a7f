/*
 * Reports a launch timestamp. execute puts the long launchTime from the Request into a JSON
 * object, sets it as data on the shared post Body, posts it and hands the reply to the inherited
 * handleResult. It logs the URL, body and reply along the way. parseResult only validates the
 * reply.
 */
package cn.brivovia.library.network.net.operation;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * 上报上次启动平台的时间
 */
public class UploadLastLaunchOperation extends BrivoViaOperation {

    public static final String PARAM_LAUNCHTIME = "launchTime";
    public static final String BUNDLE_UPLOAD_LAUNCHTIME_STATE = "state";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        NgLog.debug(url);
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject object = new JSONObject();
            // If reading or putting the value fails, the exception is logged and the body is
            // posted without data.
            object.put(PARAM_LAUNCHTIME, request.getLong(PARAM_LAUNCHTIME));
            body.setData(object);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        NgLog.debug(body.toString());
        conn.setPostText(body.toString());
        NetworkConnection.ConnectionResult result = conn.execute();
        NgLog.debug(result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException {
        // Failure of the check becomes a DataException. Success returns a null Bundle, so no
        // payload reaches the caller.
        if (!operationResult.checkResultWithoutData()) {
            throw new DataException();
        }
        return null;
    }
}
