/*
 * Submits a user report: execute copies nine fields from the Request into form parameters with the
 * same key names and sends them to a URL built from the request path. It then hands the raw
 * response body to the inherited handleResult. parseResult turns the server Result into a Bundle
 * that carries a single success flag.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import java.util.HashMap;

import org.json.JSONObject;

public class SumbitReportOperation extends BrivoViaOperation {

    /**
     * Bundle key of the success flag. It is only ever written as true, so a reader calling
     * getBoolean gets the default false for any failure.
     */
    public static String BUNDLE_SUMBIT_REPORT = "sumbitReport";

    /**
     * Each PARAM key serves twice: it names the value in the incoming Request and the form field
     * sent to the server.
     */
    public static String PARAM_REPORT_TYPE = "reporttype";
    public static String PARAM_GAME_ID = "gameid";
    public static String PARAM_GAME_NAME = "gamename";
    public static String PARAM_GAME_VERSION = "gameversion";
    public static String PARAM_CONTENT = "content";
    public static String PARAM_MODEL = "model";
    public static String PARAM_UID = "uid";
    public static String PARAM_TEL = "tel";
    public static String PARAM_EMAIL = "email";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());

        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(PARAM_GAME_ID, request.getString(PARAM_GAME_ID));
        hashMap.put(PARAM_GAME_NAME, request.getString(PARAM_GAME_NAME));
        hashMap.put(PARAM_GAME_VERSION, request.getString(PARAM_GAME_VERSION));
        hashMap.put(PARAM_CONTENT, request.getString(PARAM_CONTENT));
        hashMap.put(PARAM_MODEL, request.getString(PARAM_MODEL));
        hashMap.put(PARAM_REPORT_TYPE, request.getString(PARAM_REPORT_TYPE));
        hashMap.put(PARAM_UID, request.getString(PARAM_UID));
        hashMap.put(PARAM_TEL, request.getString(PARAM_TEL));
        hashMap.put(PARAM_EMAIL, request.getString(PARAM_EMAIL));
        // The map goes out as form parameters through setParameters, not as a JSON post body set
        // with setPostText.
        conn.setParameters(hashMap);
        NetworkConnection.ConnectionResult response = conn.execute();
        return handleResult(request, response.body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException {
        Bundle bundle = new Bundle();
        try {
            JSONObject dataSet = operationResult.getResult();

            if (dataSet != null) {
                // getString throws when status is absent. The catch below logs that and returns
                // the Bundle empty.
                String statusCode = dataSet.getString("status");
                // Only the exact code 000000 counts as success; any other status leaves the flag
                // unset.
                if ("000000".equals(statusCode)) {
                    bundle.putBoolean(BUNDLE_SUMBIT_REPORT, true);
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }

        return bundle;
    }
}
