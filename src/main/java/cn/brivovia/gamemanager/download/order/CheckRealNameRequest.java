/*
 * Sends a real-name check query for a user to the server and reads back a CheckRealNameData.
 * execute posts the client base body to the path that prepareRequest stores, through an encrypted,
 * gzipped CachedRequest. The body carries province and city from the optional location plus the
 * user type and user. parseResult parses a successful reply's data and stores it in the Bundle.
 */
package cn.brivovia.gamemanager.download.order;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.location.model.NGLocationInfo;
import cn.brivovia.gamemanager.download.model.pojo.CheckRealNameData;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckRealNameRequest extends BaseNetRequest {


    /**
     * May be null; execute then leaves province and city out of the data.
     */
    private NGLocationInfo location;
    private int userType;
    private String user;

    public CheckRealNameRequest(NGLocationInfo location, int userType, String user) {
        this.location = location;
        this.userType = userType;
        this.user = user;
    }

    @Override
    protected final void prepareRequest(Request request) {
        request.setRequestPath("/api/user.account.checkRealName");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle execute(Context context, Request request) throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException, cn.brivovia.library.network.datadroid.exception.ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());

        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setGzipEnabled(true);
        cachedRequest.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        if (body == null) {
            throw new cn.brivovia.library.network.datadroid.exception.ResponseException("build client params fail!");
        }
        try {
            JSONObject object = new JSONObject();
            // Province and city are sent only together and only with a location, while userType
            // and user are always sent. For example, a null location gives data with just userType
            // and user.
            if (location != null) {
                object.put(provinceKey, location.province);
                object.put(cityKey, location.cityName);
            }
            object.put(userTypeKey, userType);
            object.put(userKey, user);
            body.setData(object);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }

        cachedRequest.setPostData(body.toString());
        return parseResponse(request, cachedRequest.execute().b);
    }
    /**
     * These are the JSON key names used by execute. They are static fields, so they are set when
     * the class loads and are ready before any execute call, even though they are declared after
     * it.
     */
    private static String provinceKey = "province";
    private static String cityKey = "city";
    private static String userTypeKey = "userType";
    private static String userKey = "user";
    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // On failure, or when the data cannot be parsed, the Bundle comes back empty. No state
        // code or message is stored, so an absent "key_bundle_result" is the only sign.
        if(result.checkResult()) {
            try {
                CheckRealNameData data = CheckRealNameData.parse(new JSONObject(result.getData().toString()));
                bundle.putParcelable("key_bundle_result", data);
            } catch (JSONException e1) {
                //ignore
            }
        }
        return bundle;
    }


}
