/*
 * Calls the guild password reset endpoint and converts its reply into a Bundle. setupRequest sets
 * the path and cache flags. execute builds the URL with server argument 2, sends only the common
 * post data with no extra parameters, and passes the body to handleResult. parseResult checks the
 * result, copies code and msg, and nests any returned newPassword value under key_bundle_result.
 */
package cn.brivovia.guild.biz.management.settings.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;

import org.json.JSONObject;

public class ResetPasswordRequsetTask extends BrivoViaRequestTask {

    public static final String BUNDLE_NEW_PASSWORD = "newPassword";

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/guild.password.reset");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(true);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        conn.setPostText(OperationHelper.buildPostData(context).toString());
        return handleResult(request, conn.execute().body);
    }

    @Override
    protected Bundle parseResult(Result body) throws DataException, ConnectionException, CustomRequestException {
        // An unsuccessful result becomes a ConnectionException with the server's message and code.
        // This happens before any Bundle exists.
        if (!body.checkResult()) {
            throw new ConnectionException(body.getStateMsg(), body.getStateCode());
        }
        Bundle bundle = new Bundle();
        Bundle resultBundle = new Bundle();
        bundle.putLong("code", body.getStateCode());
        bundle.putString("msg", body.getStateMsg());
        JSONObject resultJson = (JSONObject) body.getData();
        if (resultJson != null) {
            // The same constant names both the JSON field read and the bundle key written.
            // optString yields an empty string when the field is missing, and the check below
            // drops it, so the nested bundle then has no newPassword key.
            String newPassword = resultJson.optString(BUNDLE_NEW_PASSWORD);
            if (!TextUtils.isEmpty(newPassword))
                resultBundle.putString(BUNDLE_NEW_PASSWORD, newPassword);
        }
        bundle.putParcelable("key_bundle_result", resultBundle);
        return bundle;
    }
}
