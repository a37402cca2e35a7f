/*
 * Changes the home page voice. The type and URL held by the task are written straight into the
 * data of the app's common body and posted to the request path's URL, and the reply is returned as
 * the code and the message.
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
 * Updates (type 1, with the uploaded voice's url) or deletes (type 2) the voice of the user's home
 * page. The answer carries the state code under {@link #KEY_BUNDLE_CODE}, a failed one too.
 */
public class UpdateVoiceRequest extends BrivoViaRequestTask {

    private final int type;
    private final String url;

    public UpdateVoiceRequest(int type, String url) {
        this.type = type;
        this.url = url;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath(URIConfig.URL_UPDATE_VOICE);
        request.setMemoryCacheEnabled(false);
        // Unlike the tag and game tasks, nothing is put on the request here; execute reads the
        // fields directly.
        request.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        BrivoViaConnection connection = new BrivoViaConnection(context, OperationHelper.buildUrl(context, request.getRequestPath()), request);
        Body body = OperationHelper.buildPostData(context);
        try {
            if (body != null) {
                JSONObject data = new JSONObject();
                data.put("type", type);
                // A null URL goes out as an empty string, e.g. for a delete of type 2 built with
                // no URL.
                data.put("url", url == null ? "" : url);
                body.setData(data);
                connection.setPostText(body.toString());
            }
        } catch (Exception e) {
            // A failure while building the data is only logged, and the connection then runs
            // without post text.
            NgLog.error((Object) "UpdateVoiceRequest#execute", e);
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Nothing throws on a failed state, so the caller must compare the code itself to tell
        // success from failure.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_CODE, result.getStateCode());
        bundle.putString(KEY_BUNDLE_MSG, result.getStateMsg());
        return bundle;
    }
}
