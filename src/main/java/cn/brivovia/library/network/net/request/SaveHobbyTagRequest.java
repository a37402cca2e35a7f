/*
 * Saves the user's hobby tags. The JSON given to the constructor travels as text on the request,
 * is parsed back into an object in execute and posted as the data of the app's common body; a
 * checked reply yields the code and the message.
 */
package cn.brivovia.library.network.net.request;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

/**
 * Saves the user's whole hobby tag list ({"list":[{tag, type}, ...]}) through profile.tag.update.
 */
public class SaveHobbyTagRequest extends BrivoViaRequestTask {

    // kept as text: the task is serializable and JSONObject is not
    private final String tags;

    public SaveHobbyTagRequest(JSONObject tags) {
        // A null argument fails here with a NullPointerException, before any request exists.
        this.tags = tags.toString();
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath(URIConfig.URI_UPDATE_USER_TAG_INFO);
        // Both caches are off for this save; only the path and the tag text go onto the request.
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put(PARAM_DATA, tags);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        BrivoViaConnection connection = new BrivoViaConnection(context, OperationHelper.buildUrl(context, request.getRequestPath()), request);
        Body body = OperationHelper.buildPostData(context);
        try {
            if (body != null) {
                // The text parses back to the object it came from. If parsing fails, the
                // JSONException is caught below and the connection runs without post text.
                body.setData(new JSONObject(request.getString(PARAM_DATA)));
                connection.setPostText(body.toString());
            }
        } catch (Exception e) {
            NgLog.error((Object) "SaveHobbyTagRequest#execute", e);
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Failure throws with the server's message and code. Success returns both, and no data is
        // read.
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_CODE, result.getStateCode());
        bundle.putString(KEY_BUNDLE_MSG, result.getStateMsg());
        return bundle;
    }
}
