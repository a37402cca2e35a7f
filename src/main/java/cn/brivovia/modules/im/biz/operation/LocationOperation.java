/*
 * Sends one location-update request to the server and turns the reply into a Bundle. execute
 * builds the URL and connection, packs the request's action string and optional params Bundle into
 * a JSON object, and sets that object as the post body. It then posts the body and hands the
 * response body to the inherited handleResult. parseResult copies the server's state code and
 * message into a Bundle and throws a ConnectionException when the result check fails.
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

public class LocationOperation extends BrivoViaOperation {
    public static final String ACTION = "action";
    public static final String PARAMS = "params";

    /**
     * Action value for a location update, meant for the request's action extra; execute forwards
     * whatever action string the request carries, not this constant.
     */
    public static final String UPDATE_LOCATION = "update_location";

    /**
     * 例如：update_location 更新位置信息
     */
    @Override
    public Bundle execute(final Context context,
                          final Request request) throws ConnectionException,
            DataException, CustomRequestException {

        String requestUrl = OperationHelper.buildUrlByServer(1, request.getRequestPath());
        final BrivoViaConnection brivoViaConnection = new BrivoViaConnection(context, requestUrl, request);
        final Body data = OperationHelper.buildPostData(context);

        try {
            final JSONObject json = new JSONObject();
            // If the request has no action string, JSONObject.put with a null value drops the key
            // instead of writing null.
            json.put(ACTION, request.getString(ACTION));
            // Params are optional: without them the JSON holds only the action. Example: action
            // update_location with params {lat=30.2} gives
            // {"action":"update_location","params":{"lat":30.2}}.
            final Bundle params = (Bundle) request.getParcelable(PARAMS);
            if (params != null) {
                final JSONObject jsonParams = new JSONObject();
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    jsonParams.put(key, params.get(key));
                }
                json.put(PARAMS, jsonParams);
            }

            data.setData(json);
        } catch (JSONException e) {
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

        if (result.checkResultWithoutData()) {
            // 成功了
        } else {
            // 失败了
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
