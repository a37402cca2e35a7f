/*
 * Asks for the status of several gifts in one call. execute expects the Request's LIST_KEY value
 * to be JSON array text, wraps the parsed array in the post body's data and posts it. parseResult
 * returns the reply's data object as a string once the result passes its success check.
 */
package cn.brivovia.gamemanager.game.bookgift.model.operation;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftBatchStatusOperation extends BrivoViaOperation {
    public static final String LIST_KEY = "list";
    public static final String IMEI_KEY = "imei";
    public static final String SYSTEM_VERSION_KEY = "systemversion";

    public static final String DATA_KEY = "data";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject data = new JSONObject();
        Body postData = OperationHelper.buildPostData(context);
        try {
            // The list travels through the Request as array text and is parsed here; malformed
            // text throws JSONException, so setData is skipped and the body goes out without a
            // list.
            data.put(LIST_KEY, new JSONArray(request.getString(LIST_KEY)));
            postData.setData(data);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        final String body = postData.toString();
        connection.setPostText(body);
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        // Logs the raw reply before the inherited handleResult turns it into the returned Bundle.
        NgLog.debug(connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A reply that fails checkResult raises DataException instead of returning a Bundle, so
        // callers see a failure rather than an empty data string.
        if (!result.checkResult()) {
            throw new DataException();
        }
        // The data is cast to JSONObject, so the status reply is expected as an object, not an
        // array.
        JSONObject dataObj = ((JSONObject) result.getData());
        bundle.putString(DATA_KEY, dataObj.toString());
        return bundle;
    }

}
