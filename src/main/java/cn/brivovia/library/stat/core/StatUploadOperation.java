/*
 * Uploads a batch of stat logs. execute reads the JSON-array text stored in the request under
 * business_stat_data and puts it under "logs" in the body from OperationHelper.buildPostData. It
 * then adds the system version, API level, a fixed build string and the device id as client
 * extras. The result is posted to the stat URL for the request's path, and the response body goes
 * to handleResult. parseResult throws DataException for any result that isSuccessResult rejects.
 */
package cn.brivovia.library.stat.core;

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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatUploadOperation extends BrivoViaOperation {

    public static final String KEY_STAT_IDS = "business_stat_ids";
    public static final String KEY_STAT_DATA = "business_stat_data";
    public static final String KEY_LOGS = "logs";
    public static final String KEY_BUILD = "build";
    public static final String KEY_API_LEVEL = "apiLevel";
    public static final String KEY_SYSTEM_VERSION = "systemVersion";
    public static final String KEY_DEVICE_ID = "did";


    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildStatUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject jsonObject = new JSONObject();
        Body body = OperationHelper.buildPostData(context);
        String stat_data = request.getString(KEY_STAT_DATA);
        try {
            // Malformed array text jumps to the catch before setData runs. The post then goes out
            // with the body from buildPostData but with no logs and none of the client extras
            // below.
            jsonObject.put(KEY_LOGS, new JSONArray(stat_data));
            body.setData(jsonObject);
            body.setClientExtra(KEY_SYSTEM_VERSION, request.getString(KEY_SYSTEM_VERSION));
            body.setClientExtra(KEY_API_LEVEL, request.getString(KEY_API_LEVEL));
            // The build extra is a fixed literal and is not read from the request like the other
            // extras.
            body.setClientExtra(KEY_BUILD, "200710032208"); // build
            body.setClientExtra(KEY_DEVICE_ID, request.getString(KEY_DEVICE_ID)); // did
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        connection.setPostText(body.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug("Stat# response: " + connectionResult.body, new Object[0]);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        if (!isSuccessResult(result)) {
            throw new DataException();
        }
        // On success the returned bundle is null, so success is signalled only by the absence of a
        // DataException.
        return null;
    }

    /**
     * 状态码为200、2000000或2000001时视为提交成功
     */
    public boolean isSuccessResult(Result r) {
        // A result with no payload fails, whatever its state code.
        if (r.getResult() == null) {
            return false;
        }

        int state = r.getStateCode();
        if (state == 200) {
            return true;
        }
        // Every other code falls through to false; for example, 201 and 2000002 are both rejected.
        switch (state) {
            case 2_000_000:
            case 2_000_001:
                return true;
            default:
                break;
        }
        return false;
    }

}
