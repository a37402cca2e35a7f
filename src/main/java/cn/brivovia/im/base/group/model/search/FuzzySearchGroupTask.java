/*
 * Searches groups by a keyword matched against group name, game name or tag, optionally near a
 * location. Callers configure the task with chained setters. setupRequest copies that state into
 * the Request and picks the endpoint from the search type. execute rebuilds a JSON body from the
 * Request, placing the keyword under the key for that type. parseResult merges the reply's nearby
 * and recommended lists into one list in the result Bundle.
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
 * 模糊查找群
 */

public class FuzzySearchGroupTask extends BrivoViaRequestTask {

    public static final String KEY_TAG = "tag";
    public static final String KEY_TYPE = "type";
    public static final String KEY_KEYWORD = "keyword";
    public static final String KEY_LONGITUDE = "lng";
    public static final String KEY_LATITUDE = "lat";
    public static final String KEY_NAME = "name";
    public static final String KEY_GAME_NAME = "gameName";

    private String mKeyword;
    /**
     * Defaults to 1, the name search. A value of 99999 in either coordinate below marks the
     * location as unset and keeps it out of the request body.
     */
    private int mType = 1;
    private double mLng = 99999;
    private double mLat = 99999;

    public FuzzySearchGroupTask setKeyword(String keyword) {
        // A null or empty keyword is ignored, leaving any earlier keyword in place.
        if (!TextUtils.isEmpty(keyword)) {
            mKeyword = keyword;
        }
        return this;
    }

    public FuzzySearchGroupTask setSearchType(int searchType) {
        // Zero or negative types fall back to 1. Values above 3 are kept but are handled like 1,
        // both here and in execute.
        if (searchType > 0) {
            mType = searchType;
        } else {
            mType = 1;
        }
        return this;
    }

    /**
     * 设置地理位置
     */
    public FuzzySearchGroupTask setGeoLocation(double lng, double lat) {
        this.mLng = lng;
        this.mLat = lat;
        return this;
    }

    @Override
    protected void setupRequest(Request request) {
        String requestPath;
        // Type 2 goes to searchByGame, 3 to searchByTag and anything else to searchByName. For
        // example, setSearchType(3) with keyword "abc" posts {"tag":"abc"} to searchByTag.
        switch (mType) {
            case 2:
                requestPath = "/api/group.basic.searchByGame";
                break;
            case 3:
                requestPath = "/api/group.basic.searchByTag";
                break;
            case 1:
            default:
                requestPath = "/api/group.basic.searchByName";
                break;
        }
        request.setRequestPath(requestPath);

        request.put(KEY_TYPE, mType);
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
        // With no data object the Bundle carries only code and msg, without the key_bundle_result
        // list.
        if (data != null) {
            JSONArray aroundList = data.optJSONArray("aroundList");
            JSONArray recommendedList = data.optJSONArray("recommendedList");

            ArrayList<SearchGroupInfo> resultList = new ArrayList<>();
            // Nearby groups come first, then recommended ones, in one combined list.
            resultList.addAll(SearchGroupInfo.fromJsonArray(aroundList));
            resultList.addAll(SearchGroupInfo.fromJsonArray(recommendedList));

            bundle.putParcelableArrayList("key_bundle_result", resultList);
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
            int type = request.getInt(KEY_TYPE);
            String keyWord = request.getString(KEY_KEYWORD);
            // The body key must match the endpoint chosen in setupRequest, so both switches map
            // the same type values.
            switch (type) {
                case 3:
                    data.put(KEY_TAG, keyWord);
                    break;
                case 2:
                    data.put(KEY_GAME_NAME, keyWord);
                    break;
                case 1:
                default:
                    data.put(KEY_NAME, keyWord);
                    break;
            }
            double lng = request.getDouble(KEY_LONGITUDE);
            double lat = request.getDouble(KEY_LATITUDE);
            // Both coordinates must differ from the 99999 marker to be sent. If only one was set,
            // neither is included.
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
