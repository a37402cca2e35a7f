/*
 * Checks whether the user has passed real-name verification for a given business type by calling
 * the "/api/user.account.checkRealNameByType" endpoint. configureRequest turns off memory and data
 * caching and forces a network call, so every check goes to the server. execute builds the JSON
 * parameters and sends them. parseResult turns the server result into a Bundle holding a
 * CheckRealNameData under "key_bundle_result".
 */
package cn.brivovia.realname.check;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.realname.pojo.CheckRealNameData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按业务类型检查用户是否已实名认证的请求。
 */
public final class CheckRealNameRequest extends BaseNetRequest {
    private int bizType;
    /**
     * May be null; when it is, the request carries only bizType and no province or city.
     */
    private NGLocationInfo locationInfo;

    public CheckRealNameRequest(int bizType, NGLocationInfo locationInfo) {
        this.bizType = bizType;
        this.locationInfo = locationInfo;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/user.account.checkRealNameByType");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
        request.setForceRequestEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // If a put throws JSONException, the error is logged and the request is still sent with
        // whatever keys were already added.
        JSONObject params = new JSONObject();
        try {
            params.put("bizType", bizType);
            // Province and city are sent only as a pair taken from the same location object.
            if (locationInfo != null) {
                params.put("province", locationInfo.province);
                params.put("city", locationInfo.cityName);
            }
        } catch (JSONException e) {
            StatLogger.error(e);
        }

        return sendRequestDefault(context, request, 1, params);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        // Callers get an empty Bundle, with no "key_bundle_result" entry, when the result check
        // fails or the data is not valid JSON, so they must handle a missing key.
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            try {
                // The data object is turned into a string and parsed again as a JSONObject before
                // CheckRealNameData.parse reads it.
                CheckRealNameData checkData = CheckRealNameData.parse(new JSONObject(result.getData().toString()));
                bundle.putParcelable("key_bundle_result", checkData);
            } catch (JSONException ignore) {
            }
        }
        return bundle;
    }

}
