/*
 * Posts a request to a URL built from the request path with the fixed server argument 3, and
 * returns the reply state as a Bundle. execute copies the request's action, its optional params
 * Bundle and its optional ucid into one JSON object, sets that object on the post data, sends it,
 * and passes the response body to the inherited handleResult. parseResult records code and msg and
 * throws a ConnectionException when the result check fails.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class UcidOperation extends BrivoViaOperation {
    public static final String ACTION = "action";
    public static final String UCID = "ucid";
    public static final String PARAMS = "params";

    @Override
    public Bundle execute(final Context context,
                          final Request request) throws ConnectionException,
            DataException, CustomRequestException {

        String requestUrl = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        final BrivoViaConnection brivoViaConnection = new BrivoViaConnection(context, requestUrl, request);
        final Body data = OperationHelper.buildPostData(context);

        try {
            final JSONObject json = new JSONObject();
            // A missing action string leaves no action key, since put with a null value removes
            // the name.
            json.put(ACTION, request.getString(ACTION));
            // Each key of the params Bundle is copied as-is into a nested params object; with no
            // params Bundle the key is left out.
            final Bundle params = (Bundle) request.getParcelable(PARAMS);
            if (params != null) {
                final JSONObject jsonParams = new JSONObject();
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    jsonParams.put(key, params.get(key));
                }
                json.put(PARAMS, jsonParams);
            }
            // Add "ucid" to the JSON body when the request carries it.
            if (request.contains(UCID)) {
                // ucid is read as a long and written at the top level beside action and params;
                // e.g. ucid 1024 adds "ucid":1024.
                json.put(UCID, request.getLong(UCID));
            }

            data.setData(json);
        } catch (JSONException e) {
            // On a JSONException the error is only logged and setData is skipped, so the post data
            // goes out as buildPostData made it.
            NgLog.w(e);
        }

        brivoViaConnection.setPostText(data.toString());
        return handleResult(request, brivoViaConnection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        final Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        // Success leaves the Bundle with only code and msg; failure throws with the same message
        // and code, so this method returns a Bundle only for a passing result.
        if (result.checkResultWithoutData()) {
            // 成功了
        } else {
            // 失败了
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
