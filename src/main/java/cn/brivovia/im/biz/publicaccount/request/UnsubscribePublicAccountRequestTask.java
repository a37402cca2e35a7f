/*
 * Unsubscribes the user from one public account and reports the reply's state code and message.
 * The constructor keeps the id, and setupRequest copies it onto the Request under "paId". execute
 * reads it back into a JSON POST body and passes the raw response to the inherited handleResult.
 * parseResult keeps only code and msg.
 */
package cn.brivovia.im.biz.publicaccount.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONObject;

public class UnsubscribePublicAccountRequestTask extends BrivoViaRequestTask {
    public static final String PARAM_PUBLIC_ACCOUNT_ID = "paId";
    /**
     * Set by the constructor and used only in setupRequest.
     */
    long mPublicAccountId;

    public UnsubscribePublicAccountRequestTask(long publicAccountId) {
        mPublicAccountId = publicAccountId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.subscriber.unsubscribe");
        // Stored on the Request so that execute can read it back under the same key as a long.
        request.put(PARAM_PUBLIC_ACCOUNT_ID, mPublicAccountId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            // Any exception while building the JSON is logged, and the request is posted
            // regardless.
            data.put(PARAM_PUBLIC_ACCOUNT_ID, request.getLong(PARAM_PUBLIC_ACCOUNT_ID));
            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());

        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // No payload is parsed; success or failure shows only through code and msg.
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        return resultBundle;
    }

}
