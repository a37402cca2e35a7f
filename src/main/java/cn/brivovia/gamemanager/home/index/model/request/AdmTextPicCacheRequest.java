/*
 * Fetches text-and-picture ad entries for one ad type and returns them as parcelable Adm objects
 * in a Bundle under "bundle_window_adm". fillRequest turns off both caches, forces the network
 * call and adds a cache_key that is unique per call. loadData sends the type as the only
 * parameter. parseResult maps each entry of the "adms" array and stamps every item with the
 * response's top-level adpId. Parse failures are logged, and whatever was parsed so far is still
 * returned.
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
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdmTextPicCacheRequest extends BaseNetRequest {
    /**
     * The constructor always replaces this default with its argument.
     */
    private int type = 1144;

    public AdmTextPicCacheRequest(int type) {
        this.type = type;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        ArrayList<Adm> items = new ArrayList<>();
        try {
            // A JSONException here or inside the loop ends parsing, but the items already added
            // stay in the list.
            JSONObject optJSONObject = new JSONObject(result.getData().toString());
            JSONArray optJSONArray = optJSONObject.optJSONArray("adms");
            int adpId = optJSONObject.optInt("adpId");
            // A missing "adms" array makes optJSONArray return null, so the loop is skipped and
            // the list stays empty.
            for (int i = 0; optJSONArray != null && i < optJSONArray.length(); i++) {
                Adm parseForAd = Adm.parseForAd(optJSONArray.optJSONObject(i));
                // adpId is read once from the top level and copied into every item. It is 0 if
                // absent, because optInt returns 0 for a missing key.
                parseForAd.adpId = adpId;
                items.add(parseForAd);
            }
        } catch (JSONException e) {
            StatLogger.info(e.toString());
        }
        bundle.putParcelableArrayList("bundle_window_adm", items);
        return bundle;
    }

    @Override
    protected final void fillRequest(Request request) {
        request.setRequestPath("/api/op.ad.adm.getTextPicList");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
        request.setForceRequestEnabled(true);
        // The cache_key is built from nanoTime, so each call gets its own key, in line with the
        // disabled caches and the forced request.
        request.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject paramData = new JSONObject();
        try {
            // {"type": type} is the whole parameter object. A failing put is only logged, and the
            // request is still sent.
            paramData.put("type", this.type);
        } catch (JSONException e1) {
            StatLogger.info(e1.toString());
        }
        return sendRequestDefault(context, request, 1, paramData);
    }
}
