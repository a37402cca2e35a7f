/*
 * Deletes a set of favorite emoticons, identified by their codes, and reports which codes the
 * server returned. execute writes the codes into a JSON array in list order and sends it through
 * sendRequestDefault with caching disabled. parseResult copies the state code and message into a
 * Bundle and, when the reply data carries a "codes" array, stores it as a String array. A reply
 * that fails checkResult is thrown as a NetworkTimeoutException.
 */
package cn.brivovia.library.emoticon.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteFavoritesRequest extends BaseNetRequest {

    /**
     * Must be non-null because execute calls size() on it; an empty list sends an empty "codes"
     * array.
     */
    private List<String> codes;

    public DeleteFavoritesRequest(List<String> list) {
        this.codes = list;
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/emoticon.favorite.delete");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < this.codes.size(); i++) {
                // Writing at index i keeps the server-side array in the same order as the list.
                jSONArray.put(i, this.codes.get(i));
            }
            jSONObject.put("codes", jSONArray);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        return sendRequestDefault(context, request, 3, jSONObject);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        Bundle bundle;
        if (result.checkResult()) {
            bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            JSONObject jSONObject = (JSONObject) result.getData();
            // Without a "codes" key the Bundle has no "key_bundle_result" entry, so callers must
            // allow for it being absent.
            if (jSONObject.has("codes")) {
                JSONArray optJSONArray = jSONObject.optJSONArray("codes");
                String[] strArr = new String[optJSONArray.length()];
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // optString yields an empty string for a null element and the text form for a
                    // non-string one, so the array length always matches the reply.
                    strArr[i] = optJSONArray.optString(i);
                }
                bundle.putStringArray("key_bundle_result", strArr);
            }
        } else {
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        return bundle;
    }
}
