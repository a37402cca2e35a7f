/*
 * Fetches the account's mobile-info record and turns the reply into a Bundle. setupRequest fixes
 * the path and cache flags. execute builds the URL with server argument 1, posts only the common
 * post data, and hands the response body to the inherited handleResult. parseResult turns a
 * successful Result into a Bundle holding code, msg and a nested bundle under key_bundle_result.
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

public class GetMobileInfoRequestTask extends BrivoViaRequestTask {

    public static final String BUNDLE_MOBILE = "mobile";

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/user.account.getMobileInfo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(true);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(1, request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        conn.setPostText(OperationHelper.buildPostData(context).toString());
        return handleResult(request, conn.execute().body);
    }

    @Override
    protected Bundle parseResult(Result body) throws DataException, ConnectionException, CustomRequestException {
        // A failed result check is thrown as a ConnectionException carrying the server's message
        // and state code. In that case no Bundle is built at all.
        if (!body.checkResult()) {
            throw new ConnectionException(body.getStateMsg(), body.getStateCode());
        }
        Bundle bundle = new Bundle();
        Bundle resultBundle = new Bundle();
        bundle.putLong("code", body.getStateCode());
        bundle.putString("msg", body.getStateMsg());
        // The data is cast straight to JSONObject. When it is null, the nested bundle stays empty.
        JSONObject resultJson = (JSONObject) body.getData();
        if (resultJson != null) {
            String mobile = resultJson.optString("mobile");
            // optString gives an empty string for a missing field, and empty values are not
            // stored. Callers should therefore test for the mobile key rather than expect an empty
            // string.
            if (!TextUtils.isEmpty(mobile))
                resultBundle.putString("mobile", mobile);
        }
        // The nested bundle is stored even when it holds nothing, so the key_bundle_result key
        // itself is present in every returned Bundle.
        bundle.putParcelable("key_bundle_result", resultBundle);
        return bundle;
    }
}
