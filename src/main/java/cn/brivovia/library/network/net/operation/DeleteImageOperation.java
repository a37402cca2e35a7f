/*
 * Posts the three integer ids fid, tid and aid and reports whether the server answered with result
 * 1. A failed state becomes a ConnectionException carrying the server's message and code.
 * Unreadable data becomes a DataException.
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

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteImageOperation extends BrivoViaOperation {

    public static final String BUNDLE_RESPONSE_RESULT = "result";

    public static final String PARAM_FID = "fid";
    public static final String PARAM_TID = "tid";
    public static final String PARAM_AID = "aid";

    @Override
    public Bundle execute(Context gContext, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(gContext, strUrl, request);
        JSONObject mParam = new JSONObject();
        Body postBody = OperationHelper.buildPostData(gContext);
        try {
            // Ids are read as ints and sent as JSON numbers.
            mParam.put(PARAM_FID, request.getInt(PARAM_FID));
            mParam.put(PARAM_TID, request.getInt(PARAM_TID));
            mParam.put(PARAM_AID, request.getInt(PARAM_AID));
            postBody.setData(mParam);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());

        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result gResult) throws ConnectionException, DataException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Here a failed state is reported as a connection error, not a data error.
        if (!gResult.checkResult()) {
            throw new ConnectionException(gResult.getStateMsg(), gResult.getStateCode());
        }
        try {
            // Re-parses the data's text. Null data throws inside the try and ends as a
            // DataException.
            JSONObject data = new JSONObject(gResult.getData().toString());
            // A missing field counts as 0. Only exactly 1 is true, so 0 or 2 both give false.
            int result = data.optInt("result", 0);
            bundle.putBoolean(BUNDLE_RESPONSE_RESULT, result == 1);
        } catch (Exception e) {
            throw new DataException();
        }
        return bundle;
    }
}
