/*
 * Asks the server for a voucher for a user id and returns what the server reports. The id and type
 * go onto the Request in fillRequest, with both caches off, and also into the JSON body that
 * loadData sends, where the type is a string. parseResult always returns a Bundle with the state
 * code under "code". On success it adds a nested Bundle of amount and nickName under
 * "key_bundle_result"; otherwise it adds the state message under "msg".
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoucherRequest extends BaseNetRequest {
    private long userId;
    private int voucherType;

    public VoucherRequest(long userId, int voucherType) {
        this.userId = userId;
        // the requested voucher type is always 100, whatever the caller passes
        this.voucherType = 100;
    }

    @Override
    protected final void fillRequest(Request request) {
        request.setRequestPath("/api/op.activity.voucher.getVoucher");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.put("ucid", this.userId);
        request.put("type", this.voucherType);
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jsonContent = new JSONObject();
        try {
            jsonContent.put("ucid", this.userId);
            // The body carries type as a string, while fillRequest stores it on the Request as an
            // int.
            jsonContent.put("type", String.valueOf(this.voucherType));
        } catch (JSONException e) {
        }
        return sendRequestDefault(context, request, 1, jsonContent);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle resultBundle = new Bundle();
        try {
            // The data is parsed before the state check. If it cannot be parsed, both the result
            // and "msg" keys are skipped, the exception is logged, and only "code" remains.
            JSONObject json = new JSONObject(result.getData().toString());
            if (result.checkResult()) {
                Bundle bundle = new Bundle();
                // optString yields an empty string when either key is missing.
                bundle.putString("amount", json.optString("amount"));
                bundle.putString("nickName", json.optString("nickName"));
                resultBundle.putBundle("key_bundle_result", bundle);
            } else {
                resultBundle.putString("msg", result.getStateMsg());
            }
        } catch (Exception e) {
            StatLogger.warn(e);
        }
        // The state code is added after the try block, so it is present even when parsing failed.
        resultBundle.putLong("code", result.getStateCode());
        return resultBundle;
    }
}
