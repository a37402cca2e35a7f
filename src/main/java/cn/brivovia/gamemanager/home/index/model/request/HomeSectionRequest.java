/*
 * Loads one page of home screen panels. fillRequest records the path, version name, paging values
 * and cache settings on the Request. loadData then builds a gzipped, encrypted CachedRequest whose
 * body carries page and size, plus a data object with a daily-first-launch flag, the
 * recommendation context and any user message behaviors. parseResult returns a Bundle with the
 * PageInfo under "page" and the panels under "index_page_data", or null when the server result
 * check fails. Missing page info, an empty list or an unparsable reply raise ResponseException
 * instead of giving partial data.
 */
package cn.brivovia.gamemanager.home.index.model.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.game.recommend.RecommendContext;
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
import cn.brivovia.library.storage.StorageManager;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeSectionRequest extends BaseNetRequest {
    private final boolean forceRefresh;
    private final int page;
    private final int size;
    /**
     * These JSON objects are sent as "userMsgBehavior". When the list is null or empty, the key is
     * left out.
     */
    private List<JSONObject> userMsgBehaviors = null;

    public HomeSectionRequest(int page, int size, boolean forceRefresh, List<JSONObject> userMsgBehaviors) {
        this.page = page;
        this.size = 6;
        this.forceRefresh = forceRefresh;
        this.userMsgBehaviors = userMsgBehaviors;
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = null;
        try {
            // A failed server check skips all parsing and returns null, not an empty Bundle.
            if (result.checkResult()) {
                PageInfo page = PageInfo.parse(result.getPage());
                if (page == null) {
                    // Page info is checked before the list, so a reply without it fails even when
                    // panels are present.
                    throw new ResponseException("parse index data fail! error msg : page info is null." + result.getPage());
                }
                bundle = new Bundle();
                bundle.putParcelable("page", page);
                JSONObject responseData = new JSONObject(result.getData().toString());
                JSONArray listData = responseData.optJSONArray("list");
                if (listData == null || listData.length() <= 0) {
                    throw new ResponseException("parse index data fail! error msg : list data size is 0.");
                }
                // The panel parser also receives the whole response object, not just the "list"
                // array.
                ArrayList<AbsPanelData> items = AbsPanelData.parseIndexPanelDataList(listData, responseData);
                // A non-empty raw list that parses to no panels is treated as a failure too.
                if (items.size() <= 0) {
                    throw new ResponseException("parse index data fail! error msg : parse data list size is 0.");
                }
                bundle.putParcelableArrayList("index_page_data", items);
            }
            return bundle;
        } catch (JSONException e) {
            // JSON errors are rethrown as ResponseException, so callers deal with a single failure
            // type.
            throw new ResponseException("parse index data fail! error msg : " + e.getMessage());
        }
    }

    @Override
    protected final void fillRequest(Request request) {
        request.setRequestPath("/api/layout.home.listSectionV3");
        request.put("versionName", AppUtil.getVersionName(BrivoViaClientApplication.getUpgradedApplication()));
        // Both memory and data caching are enabled for this request, and forceRefresh is passed on
        // as the force-request setting.
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
        request.setForceRequestEnabled(this.forceRefresh);
        request.put("page", this.page);
        request.put("size", this.size);
    }

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // Unlike the ad and voucher requests, this method builds the CachedRequest itself, so it
        // can turn on gzip and encryption.
        String path = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest req = new CachedRequest(context, path, request);
        req.setGzipEnabled(true);
        req.setEncryptEnabled(true);
        Body requestBody = RequestHelper.buildNativeBody(context);
        // Without client parameters the request is never sent.
        if (requestBody == null) {
            throw new ResponseException("build client params fail!");
        }
        try {
            // page and size are read back from the Request that fillRequest filled, so fillRequest
            // must run before loadData.
            requestBody.setPage(request.getInt("page"), request.getInt("size"), "");
            JSONObject params = new JSONObject();
            // "dailyFirstLaunch" is true only for the first request on a given day of the month
            StorageManager.getInstance();
            int storeDate = StorageManager.getPrefs().getInt("dailyFirstLaunch", 0);
            // Field 5 is Calendar.DAY_OF_MONTH, which runs from 1 to 31, so a stored 0 can only
            // mean nothing was stored yet. For example, a stored 12 on the 12th gives "false",
            // while a stored 12 on the 13th gives "true" and stores 13.
            int currentDate = Calendar.getInstance().get(5);
            StatLogger.debug("storeDate:" + storeDate);
            String str = "true";
            if (storeDate != 0 && storeDate == currentDate) {
                str = "false";
            } else {
                StorageManager.getInstance();
                StorageManager.getPrefs().putInt("dailyFirstLaunch", currentDate);
            }
            params.put("dailyFirstLaunch", str);
            params.put("version", 1);
            params.put("context", RecommendContext.getContext());
            params.put("ngrNewStyle", 1);
            appendUserMsgBehavior(params);
            requestBody.put("data", params);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        StatLogger.debug("post data >> " + requestBody.toString());
        req.setBody(requestBody.toString());
        return parseResponse(request, req.execute().responseBody);
    }

    private void appendUserMsgBehavior(JSONObject json) {
        // Copies the list in order into a JSONArray under "userMsgBehavior". Nothing is added for
        // a null or empty list.
        if (this.userMsgBehaviors != null && this.userMsgBehaviors.size() > 0) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (JSONObject jsonObject : this.userMsgBehaviors) {
                    jsonArray.put(jsonObject);
                }
                json.put("userMsgBehavior", jsonArray);
            } catch (JSONException e) {
            }
        }
    }
}
