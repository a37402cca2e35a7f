/*
 * Requests text-and-picture ad entries from the same API path as AdmTextPicCacheRequest and
 * returns them as Adm objects under "bundle_window_adm", each stamped with the response's
 * top-level adpId. Both caches are off and the network call is forced, but no per-call cache_key
 * is added. loadData posts the stored type as its only parameter. Parse errors are caught with
 * nothing logged, and the items parsed before the error are kept.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.model.game.Adm;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdmTextPicRequest extends BaseNetRequest {
    private int type = 1144;

    public AdmTextPicRequest(int type) {
        this.type = 1145;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        ArrayList<Adm> items = new ArrayList<>();
        try {
            JSONObject optJSONObject = new JSONObject(result.getData().toString());
            JSONArray optJSONArray = optJSONObject.optJSONArray("adms");
            int adpId = optJSONObject.optInt("adpId");
            // A null "adms" array skips the loop and gives an empty list, and a null array entry
            // stops parsing.
            for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                Adm parseForAd = Adm.parseForAd(optJSONArray.optJSONObject(i));
                parseForAd.adpId = adpId;
                items.add(parseForAd);
            }
        } catch (JSONException e) {
        }
        // The list is always put, even after a parse error, so callers always find the key.
        bundle.putParcelableArrayList("bundle_window_adm", items);
        return bundle;
    }

    @Override
    protected final void fillRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getTextPicList");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        request.setForceRequestEnabled(true);
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject paramData = new JSONObject();
        try {
            paramData.put("type", this.type);
        } catch (JSONException e1) {
        }
        return sendRequestDefault(context, request, 1, paramData);
    }
}
