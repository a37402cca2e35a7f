/*
 * Loads the full category tree from the getInfoV2 endpoint, using both disk and memory cache and
 * an empty request body. It then keeps the top-level category that matches the given tag. A
 * category matches when its own statFlag or any of its sub-categories' statFlag equals the tag.
 * The result goes under "bundle_data". A failed result or an empty tag yields an empty bundle.
 */
package cn.brivovia.gamemanager.home.category.detail.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectBlockData;
import cn.brivovia.gamemanager.home.category.surface.model.CategorySelectItemData;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONObject;

public final class CategorySelectRequest extends BaseNetRequest {

    private String tag;

    /**
     * Without a tag, tag stays null, so parseResult always returns an empty bundle.
     */
    public CategorySelectRequest() {
    }

    public CategorySelectRequest(String tag) {
        this.tag = tag;
    }

    @Override
    protected final Bundle parseResult(Result result) {
        if (result.checkResult()) {
            CategorySelectBlockData categorySelectBlockData = CategorySelectBlockData.parse((JSONObject) result.getData());

            Bundle bundle;
            if (!TextUtils.isEmpty(tag)) {
                bundle = new Bundle();
                // All matches write the same key, so the last matching category in the list wins.
                for (CategorySelectItemData selectData : categorySelectBlockData.selectDataList) {
                    if (tag.equals(selectData.statFlag)) {
                        bundle.putParcelable("bundle_data", selectData);
                    }

                    for (CategorySelectItemData.SubCategory s : selectData.subCategorys) {
                        if (tag.equals(s.statFlag)) {
                            // A sub-category match stores the parent category, not the
                            // sub-category.
                            bundle.putParcelable("bundle_data", selectData);
                        }
                    }
                }
            } else {
                bundle = new Bundle();
            }
            return bundle;
        } else {
            // A failed result gives an empty bundle instead of an exception, so callers see a
            // missing "bundle_data" key.
            return new Bundle();
        }
    }

    @Override
    protected final void setupRequest(Request request) {
        request.setRequestPath("/api/game.category.getInfoV2");
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // The request body is an empty JSON object. The tag is applied only during parsing.
        JSONObject jo = new JSONObject();
        return sendRequestDefault(context, request, 1, jo);
    }
}
