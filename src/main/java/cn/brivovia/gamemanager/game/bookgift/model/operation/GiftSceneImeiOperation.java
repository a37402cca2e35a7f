/*
 * Fetches data for one scene together with the device IMEI. execute puts the sceneId from the
 * Request into the post body's data and the IMEI into its client extras, then posts the body.
 * parseResult passes the whole result object back as JSON text under DATA_KEY.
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

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSceneImeiOperation extends BrivoViaOperation {

    /**
     * Keys read from the Request; sceneId is also the field name in the body's data.
     */
    public static final String SCENE_ID_KEY = "sceneId";
    public static final String IMEI_KEY = "imei";

    public static final String DATA_KEY = "data";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject postJsonObject = new JSONObject();
        Body postData = OperationHelper.buildPostData(context);
        try {
            // A JSONException here skips both setData and the IMEI extra, and the body is still
            // sent.
            postJsonObject.put(SCENE_ID_KEY, request.getString(SCENE_ID_KEY));
            postData.setData(postJsonObject);
            postData.setClientExtra(IMEI_KEY, request.getString(IMEI_KEY));
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        final String body = postData.toString();
        connection.setPostText(body);
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        // The inherited handleResult builds the returned Bundle from the raw reply text.
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // There is no checkResult here, so a non-success reply is still returned as data rather
        // than raising DataException.
        Bundle bundle = new Bundle();
        // A null result or a null inner value gives "{}".
        bundle.putString(DATA_KEY, result == null || result.getResult() == null ? "{}" : result.getResult().toString());
        return bundle;
    }
}
