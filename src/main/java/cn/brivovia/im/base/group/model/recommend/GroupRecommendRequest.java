/*
 * Fetches recommended groups related to games, sending only the common post body with no extra
 * data. setupRequest sets the path and enables memory and data caching with a cache time of 5 *
 * 60. execute posts to the URL built for server 3. parseResult rejects failed results and returns
 * the raw "list" array as a JSON string.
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求与游戏相关的推荐圈子列表
 */
public class GroupRecommendRequest extends BrivoViaRequestTask {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        connection.setPostText(body.toString());
        // The response body text is handed to handleResult, which produces the returned Bundle.
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.search.getListByRelativeGame");

        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        request.setCacheTime(5 * 60);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed check becomes a ConnectionException carrying the server's message and state
        // code, so no Bundle is returned.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            JSONArray jsonArray = data.optJSONArray("list");
            // "key_bundle_result" is absent when data is null, "list" is missing, or the list is
            // empty, so callers must treat a missing key as no results. For example, {"list": []}
            // yields a Bundle with only code and msg.
            if (jsonArray != null && jsonArray.length() > 0) {
                // The array is stored as a JSON string, and parsing each item is left to the
                // caller.
                bundle.putString("key_bundle_result", jsonArray.toString());
            }
        }
        return bundle;
    }
}
