/*
 * Loads one page of panels for the new-game section from layout.game.getNewGameSection.
 * configureRequest sets the path, version name, page and size, with data and memory caching (cache
 * time 300) that forceRefresh can bypass. execute builds the native body with the paging values
 * and sends it gzipped and encrypted. parseResult requires page info and at least one parsed
 * panel, throwing ResponseException otherwise, and returns the panels under index_page_data and
 * the page under page.
 */
package cn.brivovia.gamemanager.game.newgame.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewGameSectionRequest extends BaseNetRequest {

    private final int page;
    private final int size;

    private final boolean forceRefresh;

    public NewGameSectionRequest(int page, int size, boolean forceRefresh) {
        super();
        this.page = page;
        this.size = 10;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/layout.game.getNewGameSection");

        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
        request.setForceRequestEnabled(forceRefresh);

        request.put("page", page);
        request.put("size", size);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        // Unlike the checks below, a failed result returns null instead of throwing.
        if (!result.checkResult()) {
            return null;
        }

        PageInfo pageInfo = PageInfo.parse(result.getPage());
        // Page info is checked first, so a reply with a list but no page still fails.
        if (pageInfo == null) {
            throw new ResponseException("parse index data fail! error msg : page info is null." + result.getPage());
        }

        bundle.putParcelable("page", pageInfo);

        JSONObject data;
        JSONArray indexDataArray;

        try {
            data = new JSONObject(result.getData().toString());
            indexDataArray = data.optJSONArray("list");

            // An empty or missing list is an error here, not an empty page: a reply whose list has
            // 0 items throws.
            if (indexDataArray == null || indexDataArray.length() <= 0) {
                throw new ResponseException("parse index data fail! error msg : list data size is 0.");
            }

            ArrayList<AbsPanelData> indexPageDataList = AbsPanelData.parseIndexPanelDataList(indexDataArray, "xy_");

            // If no entry parses into a panel, this check throws even though the raw list was not
            // empty.
            if (indexPageDataList.size() <= 0) {
                throw new ResponseException("parse index data fail! error msg : parse data list size is 0.");
            }

            bundle.putParcelableArrayList("index_page_data", indexPageDataList);

        } catch (JSONException e) {
            // JSON errors are rethrown as ResponseException, so all parse failures in this method
            // reach the caller as that one type.
            throw new ResponseException("parse index data fail! error msg : " + e.getMessage());
        }

        return bundle;
    }

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // 创建网络请求
        CachedRequest net = new CachedRequest(context, RequestHelper.buildDefaultUrl(context, request.getRequestPath()), request);
        net.setGzipEnabled(true);
        net.setEncryptEnabled(true);
        // 创建统一数据结构的请求体
        Body body = RequestHelper.buildNativeBody(context);
        if (body == null) {
            throw new ResponseException("build client params fail!");
        }
        try {
            // A failure reading the paging values is logged, and the body is then sent without
            // page settings.
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            StatLogger.logException(e);
        }
        net.setBody(body.toString());
        return parseResponse(request, net.execute().result);
    }
}
