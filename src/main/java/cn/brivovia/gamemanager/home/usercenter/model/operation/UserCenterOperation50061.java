/*
 * Posts the shared user-center body to the request's path and turns the answer into a bundle
 * holding the page url. execute builds the url and post text, runs the connection, then passes the
 * response body to handleResult. parseResult either yields the url or throws.
 */
package cn.brivovia.gamemanager.home.usercenter.model.operation;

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

import org.json.JSONObject;

/**
 * 奖品页地址 (request type 50061, "/api/user.award.getPageInfo"): the page url comes back under "url".
 */
public final class UserCenterOperation50061 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The endpoint comes from the request's path, so this operation posts to whatever path the
        // request carries.
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildUserCenterPostData(context);
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // A failed check or non-object data throws DataException with the server's message instead
        // of returning an empty bundle.
        if (!result.checkResult() || !(result.getData() instanceof JSONObject)) {
            throw new DataException(result.getStateMsg());
        }
        Bundle bundle = new Bundle();
        // With a null fallback, a missing "url" key gives null, so readers of the bundle must
        // handle a null url.
        bundle.putString("url", ((JSONObject) result.getData()).optString("url", null));
        return bundle;
    }
}
