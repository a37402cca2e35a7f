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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow operation.
 */
public class FollowGameOperation extends BrivoViaOperation {
    /**
     * game ids, two or more split with a comma, used for following games.
     */
    public static final String PARAM_GAME_ID_LIST = "gameIds";

    /**
     * Return the follow result.
     */
    public static final String BUNDLE_FOLLOW_RESULT = "result";

    /**
     * Return the follow state.
     */
    public static final String BUNDLE_FOLLOW_STATE = "state";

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
        String strUrl = OperationHelper.buildUrl(request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, strUrl, request);
        JSONObject mParam = new JSONObject();
        Body postData = OperationHelper.buildPostData(context);
        try {
            String gameIds = request.getString(PARAM_GAME_ID_LIST);
            // For example "12,34" becomes [12,34]; a blank or non-numeric piece throws
            // NumberFormatException, which is not caught by the JSONException handler and leaves
            // execute.
            String[] splitArr = gameIds.split(",");
            JSONArray gameIdArr = new JSONArray();
            for (String id : splitArr) {
                gameIdArr.put(Integer.valueOf(id));
            }
            mParam.put(PARAM_GAME_ID_LIST, gameIdArr);
            postData.setData(mParam);
        } catch (JSONException e) {
            // On a JSON failure the body is still posted, without the data field.
            NgLog.warn(e);
        }

        connection.setPostText(postData.toString());

        NetworkConnection.ConnectionResult connectionResult =
                connection.execute();
        NgLog.debug("%s FollowGameOperation get result %s", "follow",connectionResult.body);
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
        // The check does not require data, since the fid lookup below is optional.
        if (!result.checkResultWithoutData()) {
            throw new DataException();
        }

        // A missing result is stored as "{}" so readers always get parseable JSON.
        bundle.putString(BUNDLE_FOLLOW_RESULT, result.getResult() == null ? "{}" : result.getResult().toString());
        // 获取返回数据中 fid
        try {
            // Null data is read as an empty object, so no fid is set.
            JSONObject data = new JSONObject(result.getData() == null ? "{}" : result.getData().toString());
            JSONArray dataList = data.optJSONArray("list");
            // Only the first list item's fid is kept; an absent fid gives 0, and an empty list
            // leaves the key unset.
            if (dataList != null && dataList.length() > 0) {
                JSONObject item = dataList.optJSONObject(0);
                if (item != null) {
                    bundle.putInt("fid", item.optInt("fid"));
                }
            }
        } catch (JSONException e) {
            NgLog.warn(e.toString());
        }

        return bundle;
    }
}
