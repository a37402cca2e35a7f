/*
 * Defines the network request that reads the account's mobile number from
 * /api/user.account.getMobileInfo with data and memory caching turned off, and turns the reply
 * into a Bundle.
 */
package cn.brivovia.gamemanager.game.reserve.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

public final class PhoneNumberRequest extends BaseNetRequest {
    @Override
    protected final Bundle parseResult(Result paramResult) {
        Bundle b = new Bundle();
        // A failed result or an empty "mobile" field yields an empty bundle, so callers must treat
        // a missing "bundle_phoneNumber" key as no number.
        if (paramResult.checkResult()) {
            String mobile = ((JSONObject) paramResult.getData()).optString("mobile", "");
            if (!TextUtils.isEmpty(mobile)) {
                b.putString("bundle_phoneNumber", mobile);
            }
        }
        return b;
    }

    @Override
    protected final void buildRequest(Request request) {
        request.setRequestPath("/api/user.account.getMobileInfo");
        // Both caches are off, so each call fetches the current value.
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public final Bundle request(Context paramContext, Request paramRequest)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestDefault(paramContext, paramRequest, 1, null);
    }
}
