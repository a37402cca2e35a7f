/*
 * Loads the details of one emoticon package, chosen by its id, from the server. The id is given to
 * the constructor and sent as "pkgId" in the JSON body with caching disabled. parseResult parses
 * the reply data into an EmoticonPackageInfo and returns it in a Bundle with the state code and
 * message. A failed reply is thrown as a NetworkTimeoutException.
 */
package cn.brivovia.library.emoticon.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PackageDetailRequest extends BaseNetRequest {

    /**
     * Id of the package to look up; if null, org.json leaves the "pkgId" key out of the body.
     */
    private String pkgId;

    public PackageDetailRequest(String str) {
        this.pkgId = str;
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/emoticon.pkg.getDetail");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("pkgId", this.pkgId);
        } catch (JSONException e) {
            // A JSON error is only logged, and the request then goes out with an empty body.
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 3, jSONObject);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle;
        if (result.checkResult()) {
            // The reply data is cast to JSONObject, so the server must return the package as a
            // single object.
            EmoticonPackageInfo parseJson = EmoticonPackageInfo.parseJson((JSONObject) result.getData());
            bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            bundle.putParcelable("key_bundle_result", parseJson);
        } else {
            // Server failures carry their message and state code inside the
            // NetworkTimeoutException so callers can tell them apart.
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
