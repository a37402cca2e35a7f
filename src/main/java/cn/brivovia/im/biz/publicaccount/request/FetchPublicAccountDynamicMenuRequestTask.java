/*
 * Asks the server for the menu of one public account. The constructor keeps the id, and
 * setupRequest puts the path and the id into the Request. execute reads the id back from that
 * Request to build the POST body, so setupRequest must run first. The raw response text goes to
 * the inherited handleResult. parseResult turns a Result into a Bundle with "code", "msg" and the
 * menu list as JSON array text under "key_bundle_result".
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
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchPublicAccountDynamicMenuRequestTask extends BrivoViaRequestTask {

    public static final String PARAM_PUBLIC_ACCOUNT_ID = "paId";

    long mPublicAccountId;

    public FetchPublicAccountDynamicMenuRequestTask(long publicAccountId) {
        this.mPublicAccountId = publicAccountId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/paccount.menu.getList");
        request.put(PARAM_PUBLIC_ACCOUNT_ID, mPublicAccountId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(6, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body data = OperationHelper.buildPostData(context);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PARAM_PUBLIC_ACCOUNT_ID, request.getLong(PARAM_PUBLIC_ACCOUNT_ID));
            data.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(data.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle resultBundle = new Bundle();
        resultBundle.putLong("code", result.getStateCode());
        resultBundle.putString("msg", result.getStateMsg());
        // The cast expects the data to be a JSON object. Without one, the Bundle holds only code
        // and msg.
        JSONObject jsonObject = (JSONObject) result.getData();
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if (jsonArray != null) {
                // The array is stored as text rather than as parsed objects. When "list" is absent
                // or is not an array, the result key is left out and callers read null.
                String jsonResult = jsonArray.toString();
                resultBundle.putString("key_bundle_result", jsonResult);
            }
        }
        return resultBundle;
    }
}
