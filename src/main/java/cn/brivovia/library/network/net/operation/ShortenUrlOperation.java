/*
 * Shortens one URL. The original URL read from the request is posted inside the app's common body
 * to the game manager's business host plus the request path, and the server's data comes back as
 * text in a Bundle.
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
 * 短链接: posts the original URL; the server's data (its "list" holds the short URLs) comes back
 * as text under {@link #BUNDLE_SHORT_URL}.
 */
public class ShortenUrlOperation extends BrivoViaOperation {

    public static final String PARAM_ORIGINAL_URL = "originalUrl";
    public static final String BUNDLE_SHORT_URL = "shortUrl";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        // If putting the URL into the data fails, the warning is logged and the common body is
        // still posted without this data.
        try {
            data.put(PARAM_ORIGINAL_URL, request.getString(PARAM_ORIGINAL_URL));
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
        // A failed state throws with the server's message only; the state code is not carried.
        if (!result.checkResult()) {
            throw new DataException(result.getStateMsg());
        }
        Bundle bundle = new Bundle();
        // String.valueOf turns absent data into the text "null", so the key is always present.
        bundle.putString(BUNDLE_SHORT_URL, String.valueOf(result.getData()));
        return bundle;
    }
}
