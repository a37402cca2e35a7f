/*
 * Network operation for the splash update. execute builds the URL from the request path, puts a
 * JSON data object holding the resolution taken from the request into the common post body, sends
 * it, and hands the response body to handleResult. parseResult turns a successful JSON object into
 * a SplashResult stored in a Bundle, and throws DataException for anything else.
 */
package cn.brivovia.gamemanager.startup.splash.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.startup.splash.SplashResult;
import cn.brivovia.gamemanager.startup.splash.request.SplashRequestKeys;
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

import org.json.JSONObject;

/**
 * 闪屏图更新 (request type 1701): posts the screen resolution; the splash image, its background and
 * the time it is valid come back as a {@link SplashResult} under {@link SplashRequestKeys#resultKey}.
 */
public final class SplashOperation1701 extends BrivoViaOperation {

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        // If building the data object fails, the error is only logged and the request is still
        // sent with the body as it stands.
        try {
            data.put(SplashRequestKeys.resolutionKey, request.getString(SplashRequestKeys.resolutionKey));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // A failed state and data that is not a JSON object both end in a DataException carrying
        // the server's state message.
        if (!result.checkResult() || !(result.getData() instanceof JSONObject)) {
            throw new DataException(result.getStateMsg());
        }
        JSONObject data = (JSONObject) result.getData();
        SplashResult splashResult = new SplashResult();
        // The null fallback leaves a missing URL as null rather than as an empty string.
        splashResult.img_url = data.optString("img_url", null);
        splashResult.background_url = data.optString("background_url", null);
        // optLong returns 0 when the key is missing or is not a number, so a missing time becomes
        // 0.
        splashResult.start_time = data.optLong("start_time");
        splashResult.expire_time = data.optLong("expire_time");
        Bundle bundle = new Bundle();
        bundle.putParcelable(SplashRequestKeys.resultKey, splashResult);
        return bundle;
    }
}
