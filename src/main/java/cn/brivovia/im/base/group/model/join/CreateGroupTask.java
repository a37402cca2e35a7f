/*
 * Creates a normal group from a name, a logo URL, an optional game id, an optional summary and a
 * position. setupRequest filters the optional values into the Request. execute reads them back
 * into the JSON body and drops the position when either coordinate holds the 99999 marker.
 * parseResult turns a successful response into the new group's id, member limit and logo URL, or
 * throws a ConnectionException. Both caches are disabled for this call.
 */
package cn.brivovia.im.base.group.model.join;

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
import cn.brivovia.library.stat.log.StatLogger.NgLog;

import org.json.JSONObject;

/**
 * 创建群请求 ... 对应服务器的"api/group.basic.createNormal"
 *
 */
public class CreateGroupTask extends BrivoViaRequestTask {

    /**
     * Despite the prefix, these are keys read from the response JSON in parseResult; the Bundle
     * itself uses group_id, limit and logo_url.
     */
    public static final String BUNDLE_GROUP_ID = "id";
    public static final String BUNDLE_MEMBER_LIMIT = "memberLimit";
    public static final String BUNDLE_GROUP_AVATAR = "avatar";
    public static final String BUNDLE_GROUP_NAME = "name";

    /**
     * The PARAM_ constants serve both as Request keys and as field names in the posted JSON.
     */
    public static final String PARAM_SUBJCET_ID = "subjectId";
    public static final String PARAM_JOIN_PERMISSION = "joinPermission";
    public static final String PARAM_GAME_ID = "gameId"; // 关联游戏ID(可以为null)
    public static final String PARAM_GROUP_LOGO_URL = "logoUrl"; // 群LOGO URL
    public static final String PARAM_NAME = "name";
    public static final String PARAM_LNG = "lng";
    public static final String PARAM_LAT = "lat";
    public static final String PARAM_SUMMARY = "summary";
    public static final String PARAM_HIDE_GROUP_ID = "isHiddenGroupId";

    /**
     * 表示位置无效的经纬度值，此时不上传位置
     */
    public static final int INVALID_LONGITUDE = 99999;
    /**
     * Compared by exact equality with the double coordinates in execute, so only a value of
     * exactly 99999.0 counts as the marker.
     */
    public static final int INVALID_LATITUDE = 99999;

    String name;
    String logoUrl;
    String gameId;
    String summary;
    double lng;
    double lat;

    public CreateGroupTask(String name, String logoUrl, String gameId, String summary, double lng, double lat) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.gameId = gameId;
        this.summary = summary;
        this.lng = lng;
        this.lat = lat;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.createNormal");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);

        // 空或"0"的游戏ID不上传
        if (!TextUtils.isEmpty(gameId) && !"0".equals(gameId)) {
            request.put(PARAM_GAME_ID, gameId);
        }
        request.put(PARAM_NAME, name);
        // The coordinates are always stored, the 99999 marker included; the filtering happens
        // later in execute.
        request.put(PARAM_LNG, lng);
        request.put(PARAM_LAT, lat);
        // A null or empty summary is left out of the Request.
        if (!TextUtils.isEmpty(summary)) {
            request.put(PARAM_SUMMARY, summary);
        }
        request.put(PARAM_GROUP_LOGO_URL, logoUrl);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        try {
            JSONObject data = new JSONObject();
            data.put(PARAM_NAME, request.getString(PARAM_NAME));
            data.put(PARAM_GAME_ID, request.getString(PARAM_GAME_ID));
            data.put(PARAM_SUBJCET_ID, request.getLong(PARAM_SUBJCET_ID));
            data.put(PARAM_SUMMARY, request.getString(PARAM_SUMMARY));
            // joinPermission is fixed at 2 for every group created here.
            data.put(PARAM_JOIN_PERMISSION, 2);

            double tempLat = request.getDouble(PARAM_LAT);
            double tempLng = request.getDouble(PARAM_LNG);
            // Both coordinates must differ from the marker. With lat 99999 and lng 116.4 neither
            // is sent; with lat 31.2 and lng 121.5 both are.
            if (tempLat != INVALID_LATITUDE && tempLng != INVALID_LONGITUDE) {
                data.put(PARAM_LAT, tempLat);
                data.put(PARAM_LNG, tempLng);
            }

            data.put(PARAM_GROUP_LOGO_URL, request.getString(PARAM_GROUP_LOGO_URL));
            postBody.setData(data);
        } catch (Exception e) {
            // Any exception while building is only logged, and the body is posted as it stands.
            NgLog.d(e);
        }
        networkRequest.setPostText(postBody.toString());

        String result = networkRequest.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());
            JSONObject jsonData = (JSONObject) result.getData();
            if (jsonData != null) {
                // optLong, optInt and optString give 0, 0 and "" for missing fields. With null
                // data the Bundle holds only code and msg.
                bundle.putLong("group_id", jsonData.optLong(BUNDLE_GROUP_ID));
                bundle.putInt("limit", jsonData.optInt(BUNDLE_MEMBER_LIMIT));
                bundle.putString("logo_url", jsonData.optString(BUNDLE_GROUP_AVATAR));
            }

            return bundle;
        }
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }
}
