/*
 * Requests the category navigation list from the server and turns the response into a Bundle of
 * CategoryNavigation objects. buildRequest fixes the path and memory caching, execute sends the
 * request, and parseResult reads the list array under the data object.
 */
package cn.brivovia.gamemanager.home.category.surface.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.home.category.surface.model.CategoryNavigation;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载分类导航信息
 */
public final class CategoryNavigationLoader extends BaseNetRequest {
    @Override
    protected final void buildRequest(Request request) {
        request.setRequestPath("/api/game.category.getNavigations");
        request.setMemoryCacheEnabled(true);
    }

    /**
     * 加载导航数据
     *
     * @param context 网络请求的上下文
     */
    @Override
    public final Bundle execute(Context context, Request callback) throws DataAccessException, NetworkTimeoutException, ResponseException {
        return sendRequestDefault(context, callback, 1, null);
    }

    @Override
    protected final Bundle parseResult(Result stat) throws DataException {
        Bundle data = new Bundle();
        if (stat.checkResult()) {
            try {
                // If the list key is missing, obj is null and obj.length() throws; that exception,
                // like a failing parse of any entry, is caught below and an empty Bundle is
                // returned.
                JSONArray obj = ((JSONObject) stat.getData()).optJSONArray("list");

                ArrayList<CategoryNavigation> navigations = new ArrayList<>();
                for (int i = 0; i < obj.length(); i++) {
                    navigations.add(CategoryNavigation.parse(obj.getJSONObject(i)));
                }
                // Stored only after every entry has parsed, so callers see either the full list
                // under bundle_data or no key at all.
                data.putParcelableArrayList("bundle_data", navigations);
            } catch (Exception e) {

            }
            return data;
        } else {
            // A result that fails checkResult raises DataException instead of returning a Bundle.
            throw new DataException();
        }
    }

}
