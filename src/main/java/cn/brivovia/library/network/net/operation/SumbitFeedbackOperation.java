/*
 * Posts user feedback as plain parameters rather than a JSON body, to the URL built from the
 * request path, and reduces the server's answer to a single success flag.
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

/**
 * 用户反馈: sends the e-mail, the content and the model as plain parameters (like
 * {@link SumbitReportOperation}); success is the flag {@link #BUNDLE_SUMBIT_FEEDBACK}.
 */
public class SumbitFeedbackOperation extends BrivoViaOperation {

    public static String BUNDLE_SUMBIT_FEEDBACK = "sumbitFeedback";

    public static String PARAM_CONTENT = "content";
    public static String PARAM_EMAIL = "email";
    public static String PARAM_MODEL = "model";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(context, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        // The three values are read back from the request under the same keys they are sent with,
        // so a caller must put all three there before the request runs.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put(PARAM_EMAIL, request.getString(PARAM_EMAIL));
        hashMap.put(PARAM_CONTENT, request.getString(PARAM_CONTENT));
        hashMap.put(PARAM_MODEL, request.getString(PARAM_MODEL));
        conn.setParameters(hashMap);
        NetworkConnection.ConnectionResult response = conn.execute();
        return handleResult(request, response.body);
    }

    @Override
    protected Bundle parseResult(Result operationResult) throws DataException {
        // No state check throws here. The Bundle is returned even on failure, and a reader gets
        // false from getBoolean when the key is absent.
        Bundle bundle = new Bundle();
        try {
            JSONObject dataSet = operationResult.getResult();
            // Success means the result object's "status" is exactly the text "000000". A missing
            // "status" makes getString throw, which is logged below and leaves the Bundle empty.
            if (dataSet != null && "000000".equals(dataSet.getString("status"))) {
                bundle.putBoolean(BUNDLE_SUMBIT_FEEDBACK, true);
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return bundle;
    }
}
