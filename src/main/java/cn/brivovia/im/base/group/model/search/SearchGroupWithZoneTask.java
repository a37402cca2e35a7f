/*
 * Searches groups by name and returns ordinary groups and zone groups in two separate lists.
 * Chained setters hold a keyword and an optional location. setupRequest copies them into a Request
 * for a fixed endpoint with caching off. execute posts them as a JSON body with the keyword under
 * name. parseResult splits the reply's normalGroups and zoneGroups objects into two lists.
 */
package cn.brivovia.im.base.group.model.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.SearchGroupInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索群，包括地方群
 */

public class SearchGroupWithZoneTask extends BrivoViaRequestTask {

    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_LONGITUDE = "lng";
    public static final String KEY_LATITUDE = "lat";
    public static final String KEY_NAME = "name";

    private String mKeyword;
    /**
     * 99999 marks a coordinate as unset; execute sends the location only when neither coordinate
     * holds it.
     */
    private double mLng = 99999;
    private double mLat = 99999;

    /**
     * 设置搜索关键字
     */
    public SearchGroupWithZoneTask setKeyword(String keyword) {
        // A null or empty keyword is ignored and the previous one is kept. If none was ever set,
        // mKeyword is still null when it is copied into the Request.
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
        }
        return this;
    }

    /**
     * 设置地理位置
     */
    public SearchGroupWithZoneTask setGeoLocation(double lng, double lat) {
        // No range check is done here. Passing 99999 for either value leaves the location out of
        // the body.
        this.mLng = lng;
        this.mLat = lat;
        return this;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.search.getRecommendListByZone");
        request.put(KEY_KEYWORD, mKeyword);
        request.put(KEY_LONGITUDE, mLng);
        request.put(KEY_LATITUDE, mLat);
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();

        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        // Both lists are created up front, so each is put into the Bundle whenever data is
        // present. This holds even if one of the group objects is missing, in which case that list
        // is empty.
        ArrayList<SearchGroupInfo> normalGroupList = new ArrayList<>();
        ArrayList<SearchGroupInfo> areaGroupList = new ArrayList<>();
        if (data != null) {
            JSONObject normalGroup = data.optJSONObject("normalGroups");
            // Inside each group object, nearby groups are added before recommended ones, so each
            // list runs nearest first and then recommended.
            if (normalGroup != null) {
                //先加离我最近数据
                JSONArray aroundList = normalGroup.optJSONArray("aroundList");
                //再加推荐群
                JSONArray recommendedList = normalGroup.optJSONArray("recommendedList");

                normalGroupList.addAll(SearchGroupInfo.fromJsonArray(aroundList));
                normalGroupList.addAll(SearchGroupInfo.fromJsonArray(recommendedList));
            }

            JSONObject zoneGroup = data.optJSONObject("zoneGroups");
            if (zoneGroup != null) {
                //先加离我最近数据
                JSONArray aroundList = zoneGroup.optJSONArray("aroundList");
                //再加推荐群
                JSONArray recommendedList = zoneGroup.optJSONArray("recommendedList");
                areaGroupList.addAll(SearchGroupInfo.fromJsonArray(aroundList));
                areaGroupList.addAll(SearchGroupInfo.fromJsonArray(recommendedList));
            }

            // The full-zone key holds the ordinary groups and the area-zone key holds the zone
            // groups. With no data object neither key is set, and only code and msg remain.
            bundle.putParcelableArrayList("bundle_full_zone_list", normalGroupList);
            bundle.putParcelableArrayList("bundle_area_zone_list", areaGroupList);
        }
        return bundle;
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            String keyWord = request.getString(KEY_KEYWORD);
            // The keyword is sent under name, not under the keyword key used inside the Request.
            data.put(KEY_NAME, keyWord);
            double lng = request.getDouble(KEY_LONGITUDE);
            double lat = request.getDouble(KEY_LATITUDE);
            // For example, lng 120.1 with lat left at 99999 sends neither coordinate.
            if (lng != 99999 && lat != 99999) {
                data.put(KEY_LONGITUDE, lng);
                data.put(KEY_LATITUDE, lat);
            }

            body.setData(data);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

}
