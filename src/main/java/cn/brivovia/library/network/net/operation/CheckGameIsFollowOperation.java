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

/**
 * @description 检查是否关注游戏
 */
public class CheckGameIsFollowOperation extends BrivoViaOperation {

    public static final String GAME_ID_LIST = "gameIds";
    public static final String FOLLOW_GAME_RESULT = "list";

    /**
     * Execute a request and make the business relative processing.
     *
     * @param context The application context.
     * @param request The request need to be executed.
     * @return A bundle that contains the response result data.
     * @throws ConnectionException A exception that due to connection error.
     * @throws DataException       A exception that due to response data error.
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {
        // Uses the overload without a context, unlike the combine operation.
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, strUrl, request);
        JSONObject mParam = new JSONObject();
        Body postData = OperationHelper.buildPostData(context);
        try {
            // The game ids are sent as the raw string taken from the request, unlike
            // FollowGameOperation which splits them into an integer array.
            mParam.put(GAME_ID_LIST, request.getString(GAME_ID_LIST));
            postData.setData(mParam);
        } catch (JSONException e) {
            // On a JSON failure the body is still posted, without the data field.
            NgLog.warn(e);
        }

        connection.setPostText(postData.toString());

        NetworkConnection.ConnectionResult connectionResult =
                connection.execute();
        NgLog.debug("%s CheckGameIsFollowOperation get result %s", "follow", connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    /**
     * Parse the content of result.
     *
     * @param result
     * @throws DataException
     */
    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A failed state check or missing data ends the request with a DataException instead of an
        // empty bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }

        // Assumes the data is a JSON object; any other type fails with a ClassCastException rather
        // than a DataException.
        bundle.putString(FOLLOW_GAME_RESULT, ((JSONObject) result.getData()).toString());

        return bundle;
    }
}
