/*
 * Fetches recommended tags for one hobby type. setupRequest stores the path, the cache switches
 * and the type on the request; execute reads the type back from there and posts it inside the
 * app's common body; parseResult turns the checked reply into the code plus the data as text.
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
 * Asks profile.tag.recommendTag for the recommended tags of one hobby type; the reply's data
 * ({"recommendList":[{type, description, tagList}, ...]}) comes back as text under
 * KEY_BUNDLE_RESULT. A cache mode of 0 always asks the server.
 */
public class RecommendTagRequest extends BrivoViaRequestTask {

    private final int hobbyType;
    private final byte cacheMode;

    public RecommendTagRequest(int hobbyType, byte cacheMode) {
        this.hobbyType = hobbyType;
        this.cacheMode = cacheMode;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/" + URIConfig.URI_GET_RECOMMEND_TAG);
        // Any non-zero mode turns both the memory cache and the data cache on, e.g. mode 1 or -1;
        // only 0 turns both off.
        request.setMemoryCacheEnabled(cacheMode != 0);
        request.setDataCacheEnabled(cacheMode != 0);
        request.put(PARAM_TYPE, hobbyType);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataException, CustomRequestException, ConnectionException {
        BrivoViaConnection connection = new BrivoViaConnection(context, OperationHelper.buildUrl(context, request.getRequestPath()), request);
        Body body = OperationHelper.buildPostData(context);
        try {
            // With no common body, no post text is set and the connection still runs.
            if (body != null) {
                JSONObject param = new JSONObject();
                // The type comes from the request, not the field, so execute depends on
                // setupRequest having put it there first.
                param.put(PARAM_TYPE, request.getInt(PARAM_TYPE));
                body.setData(param);
                connection.setPostText(body.toString());
            }
        } catch (Exception e) {
            // A failure while building the data is only logged, and the connection then runs
            // without post text.
            NgLog.error((Object) "RecommendTagRequest#execute", e);
        }
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            // A failed state throws with both the server's message and its code.
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_CODE, result.getStateCode());
        Object data = result.getData();
        // Without data, the Bundle carries only the code.
        if (data != null) {
            bundle.putString(KEY_BUNDLE_RESULT, data.toString());
        }
        return bundle;
    }
}
