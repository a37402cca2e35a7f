/*
 * Uploads network-quality data: execute posts the request's "data" string in a common body, and
 * parseResult turns the answer into one success flag.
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
 * 网络质量上报: posts the measured round-trip data; the answer only tells whether it was taken
 * ({@link #BUNDLE_RESULT}).
 */
public class NetQualityOperation extends BrivoViaOperation {

    public static final String PARAM_DATA = "data";
    public static final String BUNDLE_RESULT = "result";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // The measurements go as one string under "data", not as a JSON object; a failure
            // while building the data is logged and the body is posted without it.
            data.put(PARAM_DATA, request.getString(PARAM_DATA));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // This parse does not throw on a failed state: it gives result false, so callers must
        // check the flag.
        Bundle bundle = new Bundle();
        // checkResultWithoutData is used because the answer carries no data to require.
        bundle.putBoolean(BUNDLE_RESULT, result.checkResultWithoutData());
        return bundle;
    }
}
