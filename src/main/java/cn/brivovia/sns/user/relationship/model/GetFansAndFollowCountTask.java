/*
 * Requests the logged-in user's follow and fan counts from "/api/relation.basic.relationInfo" by
 * posting the common post data and handing the response body to handleResult. parseResult packs
 * the state code and message into a bundle. When the result data is present, it adds both counts,
 * with 0 for any missing field. fetchFansAndFollowCount in FollowFansCache passes this bundle to
 * its listener.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import org.json.JSONObject;

public class GetFansAndFollowCountTask extends BrivoViaRequestTask {

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/relation.basic.relationInfo");
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is built from the path set in setupRequest with
        // OperationHelper.buildUrlByServer.
        String url = OperationHelper.buildUrlByServer(5, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        connection.setPostText(OperationHelper.buildPostData(context).toString());
        String responseResult = connection.execute().body;
        return handleResult(request, responseResult);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject jsonObject = (JSONObject) result.getData();
        // Example: data {"followCount":12} gives a follow count of 12 and a fans count of 0. With
        // null data, only "code" and "msg" are set.
        if (jsonObject != null) {
            bundle.putInt("bundle_follow_count", jsonObject.optInt("followCount", 0));
            bundle.putInt("bundle_fans_count", jsonObject.optInt("fansCount", 0));
        }
        return bundle;
    }
}
