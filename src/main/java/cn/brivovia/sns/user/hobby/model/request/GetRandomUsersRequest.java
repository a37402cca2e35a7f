/*
 * Runs in three steps: setupRequest fixes the path and request type and turns caching off, execute
 * posts the common body to that path, and parseResult turns the reply into a RecommendUserInfo
 * inside the returned Bundle. The Request object carries the path from setup to execute.
 */
package cn.brivovia.sns.user.hobby.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.config.URIConfig;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.sns.user.hobby.model.pojo.RecommendUserInfo;

import org.json.JSONObject;

/**
 * Asks profile.tag.randomUser for a few random users; the answer is a RecommendUserInfo under
 * "bundle_random_user_list". Its request type is the hash of this class's toString, which the
 * page matches answers by.
 */
public class GetRandomUsersRequest extends BrivoViaRequestTask {

    @Override
    protected void setupRequest(Request request) {
        // Class.toString gives "class " followed by the full class name, so this number stays the
        // same only while the class keeps its name and package.
        request.setRequestType(GetRandomUsersRequest.class.toString().hashCode());
        request.setRequestPath(URIConfig.URI_GET_RECOMMEND_RANDOM_USER);
        // With both caches off, every execution goes to the server and no stored answer is reused.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is built from the path set in setupRequest, so setupRequest must have run first.
        BrivoViaConnection connection = new BrivoViaConnection(context, OperationHelper.buildUrl(context, request.getRequestPath()), request);
        Body body = OperationHelper.buildPostData(context);
        // When the helper gives no body, the request is sent without post text.
        if (body != null) {
            connection.setPostText(body.toString());
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws ConnectionException {
        // A failed result becomes a ConnectionException carrying the server's message and code, so
        // the caller gets an exception instead of a Bundle.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        Object data = result.getData();
        // Data that is not a JSONObject, null included, leaves the Bundle empty without the key,
        // so readers must allow for a missing value.
        if (data instanceof JSONObject) {
            bundle.putParcelable("bundle_random_user_list", RecommendUserInfo.parseData((JSONObject) data));
        }
        return bundle;
    }
}
