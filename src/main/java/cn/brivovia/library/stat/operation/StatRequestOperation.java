/*
 * Sends one batch of stat lines to the stat server. execute builds the URL from the request path,
 * parses the JSON-array text stored under PARAM_STAT_DATA, and adds the systemVersion, apiLevel
 * and did values taken from the request. It posts the result as the body's data and passes the
 * response body to handleResult. parseResult turns a failed result state into a DataException that
 * carries the server's message.
 */
package cn.brivovia.library.stat.operation;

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
import org.json.JSONObject;

/**
 * 业务统计上报 (request type 5401): posts the summed stat counts to the stat server. The records
 * behind them (their ids stay on the request) are dropped by the caller only when the server took
 * them; a refused batch fails, so the records stay queued.
 */
public class StatRequestOperation extends BrivoViaOperation {

    /**
     * The value must be the text of a JSON array; execute parses it, and any other text fails the
     * request.
     */
    public static final String PARAM_STAT_DATA = "business_stat_data";
    public static final String PARAM_STAT_IDS = "business_stat_ids";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildStatUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        // A parse or put failure becomes a DataException before anything is sent, so a malformed
        // batch is never posted.
        try {
            data.put("data", new JSONArray(request.getString(PARAM_STAT_DATA)));
            data.put("systemVersion", request.getString("systemVersion"));
            data.put("apiLevel", request.getString("apiLevel"));
            data.put("did", request.getString("did"));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
            throw new DataException("bad stat data: " + e.getMessage());
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // The check covers the result state only; no payload is read from the response.
        if (!result.checkResultWithoutData()) {
            throw new DataException(result.getStateMsg());
        }
        // An empty Bundle is returned because the caller only needs to know that the post
        // succeeded.
        return new Bundle();
    }
}
