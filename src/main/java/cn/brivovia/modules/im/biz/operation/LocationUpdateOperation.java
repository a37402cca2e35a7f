/*
 * Reports a position. execute sends an id together with a latitude and a longitude, read from the
 * Request under KEY_ID, KEY_LAT and KEY_LNG, to the request path on server selector 3 and hands
 * the reply to the inherited handleResult. parseResult records code and msg and then throws a
 * ConnectionException if the state check fails, so callers only receive a bundle for a passing
 * reply.
 */
package cn.brivovia.modules.im.biz.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection.ConnectionResult;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class LocationUpdateOperation extends BrivoViaOperation {
    /**
     * The same key names are used both to read the Request and to name the JSON fields that are
     * sent.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LNG = "lng";
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException,
            CustomRequestException {

        // 构造完整请求URL
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        // 设置请求参数
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);

        JSONObject dataObject = new JSONObject();

        try {
            // id is read as an int and lat and lng as doubles; for example, id 7, lat 31.2 and lng
            // 121.5 become data fields with those values. A NaN or infinite coordinate makes put
            // throw, in which case the error is logged and setData is skipped.
            dataObject.put(KEY_ID, request.getInt(KEY_ID));
            dataObject.put(KEY_LAT, request.getDouble(KEY_LAT));
            dataObject.put(KEY_LNG, request.getDouble(KEY_LNG));
            body.setData(dataObject);
        } catch (Exception e) {
            NgLog.error(e);
        }

        String postText = body.toString();
        connection.setPostText(postText);
        ConnectionResult connectionResult = connection.execute();

        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {

        Bundle bundle = new Bundle();

        // These are filled in before the check, but a failing check throws and the bundle is
        // dropped, so the values reach callers only on success.
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());

        if(!result.checkResultWithoutData()){
            throw new ConnectionException(result.getStateMsg(),result.getStateCode());
        }

        return bundle;
    }
}
