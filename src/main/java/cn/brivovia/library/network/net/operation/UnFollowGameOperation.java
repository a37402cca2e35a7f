/*
 * Unfollows a set of games. execute turns a comma-separated id string from the Request into a JSON
 * integer array under gameIds, wraps it in the shared post Body, posts it and hands the response
 * to the inherited handleResult. parseResult builds a Bundle holding the parsed FollowResult list,
 * the fid of its first entry and a NetState carrying the server's code and message.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.follow.model.FollowResult;
import cn.brivovia.gamemanager.game.mygame.NetState;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消关注
 *
 */
public class UnFollowGameOperation extends BrivoViaOperation {

    public static final String BUNDLE_UN_FOLLOW_RESULT_LIST = "list";
    public static final String BUNDLE_UN_FOLLOW_RESULT_STATE = "state";
    public static final String PARAM_UN_FOLLOW_GAME_ID_LIST = "gameIds";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);

        JSONObject jsonObject = new JSONObject();
        Body body = OperationHelper.buildPostData(context);
        try {
            // The ids arrive as one string, for example "12,34" becomes [12,34]. Each piece goes
            // through Integer.valueOf, so a blank or non-numeric piece raises
            // NumberFormatException out of execute.
            String s = request.getString(PARAM_UN_FOLLOW_GAME_ID_LIST);
            String[] strings = s.split(",");
            JSONArray jsonArray = new JSONArray();
            for (String ss : strings) {
                jsonArray.put(Integer.valueOf(ss));
            }
            jsonObject.put(PARAM_UN_FOLLOW_GAME_ID_LIST, jsonArray);
            body.setData(jsonObject);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        // If building the JSON raised a JSONException, the body is still posted, just without data
        // set.
        conn.setPostText(body.toString());
        NetworkConnection.ConnectionResult result = conn.execute();
        NgLog.debug("%s UnFollowGameOperation get result %s", "follow", result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException {
        Bundle bundle = new Bundle();
        try {
            // A failed check puts the list key with a null value before throwing, so the key is
            // present but empty.
            if (!operationResult.checkResultWithoutData()) {
                bundle.putParcelableArrayList(BUNDLE_UN_FOLLOW_RESULT_LIST, null);
                throw new DataException();
            }
            // Items are parsed only for state code 2000000; other codes get no list from this
            // block.
            if (operationResult.getStateCode() == 2000000) {
                JSONObject data = (JSONObject) operationResult.getData();
                if (data != null) {
                    JSONArray unFollowGameIDList = data.optJSONArray("list");
                    if (unFollowGameIDList != null && unFollowGameIDList.length() > 0) {
                        ArrayList<FollowResult> followResultList = new ArrayList<FollowResult>();
                        for (int i = 0; i < unFollowGameIDList.length(); i++) {
                            followResultList.add(FollowResult.parse(unFollowGameIDList.getJSONObject(i)));
                            // Only the first entry's fid is exposed, as an int under "fid"; optInt
                            // gives 0 when it is absent.
                            if (i == 0) {
                                bundle.putInt("fid", unFollowGameIDList.getJSONObject(i).optInt("fid"));
                            }
                        }
                        bundle.putParcelableArrayList(BUNDLE_UN_FOLLOW_RESULT_LIST, followResultList);
                    }
                }
            }
        } catch (Exception e) {
            bundle.putParcelableArrayList(BUNDLE_UN_FOLLOW_RESULT_LIST, null);
            NgLog.error(e);
        }
        // The state is built from the Result after the try block, so it is attached whether the
        // list was parsed or skipped.
        NetState state = new NetState();
        state.code = operationResult.getStateCode();
        state.msg = operationResult.getStateMsg();

        bundle.putParcelable(BUNDLE_UN_FOLLOW_RESULT_STATE, state);
        return bundle;
    }
}
