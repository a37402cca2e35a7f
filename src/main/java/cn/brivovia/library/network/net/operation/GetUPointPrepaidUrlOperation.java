/*
 * Gets the U-point top-up address: execute posts the requested type, and parseResult returns the
 * address from the answer's data object, failing when the server reports failure or gives no
 * address.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
 * U点充值地址: posts the type; the address comes back under "uPointUrl" (as in
 * {@link UPointUrlOperation}).
 */
public class GetUPointPrepaidUrlOperation extends BrivoViaOperation {

    public static final String PARAM_TYPE = "type";
    public static final String BUNDLE_UPOINT_URL = "uPointUrl";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // The type is read as a string; if reading it or building the data throws, the warning
            // is logged and the body goes without data.
            data.put(PARAM_TYPE, request.getString(PARAM_TYPE));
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
        if (!result.checkResult()) {
            throw new DataException(result.getStateMsg());
        }
        // The data is read as a JSON object; a missing "uPointUrl" gives "" from optString.
        String url = ((JSONObject) result.getData()).optString(BUNDLE_UPOINT_URL);
        // An empty or missing address is a failure, reported with a DataException that has no
        // message.
        if (TextUtils.isEmpty(url)) {
            throw new DataException();
        }
        Bundle bundle = new Bundle();
        // On every successful answer "result_sid_faild" is false, so a reader of this bundle sees
        // false whenever the address is present.
        bundle.putBoolean("result_sid_faild", false);
        bundle.putString(BUNDLE_UPOINT_URL, url);
        return bundle;
    }
}
