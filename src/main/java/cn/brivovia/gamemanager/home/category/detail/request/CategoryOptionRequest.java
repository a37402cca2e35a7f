/*
 * Requests the filter options for one category tag from the getOption endpoint, with memory
 * caching only. Each entry of the reply's "list" is parsed into CategoryStatementItemData and
 * stored under "bundle_data".
 */
package cn.brivovia.gamemanager.home.category.detail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.detail.model.CategoryStatementItemData;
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

public final class CategoryOptionRequest extends BaseNetRequest {

    private String cateTag;

    public CategoryOptionRequest(String cateTag) {
        this.cateTag = cateTag;
    }


    @Override
    protected final Bundle parseResult(Result result) {
        JSONObject jsonObject = (JSONObject) result.getData();
        // The result is not checked with checkResult here, so the data is cast to JSONObject as it
        // arrives.
        JSONArray list = jsonObject.optJSONArray("list");

        Bundle bundle = new Bundle();
        // With no "list" the bundle has no "bundle_data" key at all, so callers must handle the
        // key being missing as well as an empty list.
        if (list != null) {
            ArrayList<CategoryStatementItemData> data = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                // Every entry is added in order. optJSONObject yields null for entries that are
                // not objects, and that null is what parse receives.
                data.add(CategoryStatementItemData.parse(list.optJSONObject(i)));
            }
            bundle.putParcelableArrayList("bundle_data", data);
        }

        return bundle;
    }

    @Override
    protected final void setupRequest(Request request) {
        request.setRequestPath("/api/game.category.getOption");
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject jo = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null cateTag sends a body
            // without "cateTag".
            jo.put("cateTag", cateTag);
        } catch (JSONException exception) {
        }

        return sendRequestDefault(context, request, 1, jo);
    }
}
