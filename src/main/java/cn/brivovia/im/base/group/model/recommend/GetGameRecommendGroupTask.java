/*
 * Asks the server whether any recommended group exists for a list of game names. setupRequest sets
 * the path and turns off memory and data caching. execute builds the URL for server 3 from that
 * path, wraps the names in a JSON array under "nameList" inside the common post body, and passes
 * the raw response to handleResult. parseResult turns a Result into a Bundle holding the state
 * code and message and, when data is present, the keyword and the recommendation flag.
 */
package cn.brivovia.im.base.group.model.recommend;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGameRecommendGroupTask extends BrivoViaRequestTask {

    public static final String KEY_NAME_LISTS = "nameList";
    /**
     * The list must be non-null when execute runs, since size() is called on it. An empty list
     * sends an empty array.
     */
    private List<String> gameNameLists;

    public GetGameRecommendGroupTask(List<String> gameNameLists) {
        this.gameNameLists = gameNameLists;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.search.hasRecommendGroup");
        // Caching is off for this check, unlike the cached list in GroupRecommendRequest.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException,
            DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        JSONObject obj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < gameNameLists.size(); i++) {
                jsonArray.put(gameNameLists.get(i));
            }
            obj.put(KEY_NAME_LISTS, jsonArray);

            body.setData(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        connection.setPostText(body.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // checkResult is not called here, unlike the other recommend tasks, so a failed state
        // still yields a Bundle with its code and message.
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            // The server key "keyWord" is stored as "keyword" and "hasRecommendGroup" as
            // "isHaveRecommendGameGroup". When a key is missing, the value falls back to "" or
            // false.
            bundle.putString("keyword", data.optString("keyWord", ""));
            bundle.putBoolean("isHaveRecommendGameGroup",data.optBoolean("hasRecommendGroup",false));
        }
        return bundle;
    }
}
