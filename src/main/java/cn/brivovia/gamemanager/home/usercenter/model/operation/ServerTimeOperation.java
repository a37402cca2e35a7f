package cn.brivovia.gamemanager.home.usercenter.model.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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
import cn.brivovia.library.util.DateTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerTimeOperation extends BaseNetRequest {

    /**
     * Produces an empty bundle when the overall result check fails; only a passing result gets the
     * "result" key.
     */
    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle data = new Bundle();

        if (result.checkResult()) {
            // Starts empty so a missing "currTime" field falls through to the local-time fallback
            // below.
            String currTimeFormat = "";

            try {
                JSONObject object = new JSONObject(result.getData().toString());
                currTimeFormat = object.optString("currTime");
            } catch (JSONException e) {
                // A malformed data payload is treated as a response failure rather than falling
                // back to local time.
                throw new ResponseException(
                        "parse category rank game list data fail! error msg : " + e.getMessage());
            }

            SimpleDateFormat dateFormat = DateTimeUtil.getDateTimeFormat();
            Date date = null;
            if (!TextUtils.isEmpty(currTimeFormat)) {
                try {
                    // The string must match the format returned by
                    // DateTimeUtil.getDateTimeFormat(); otherwise the parse error is only logged.
                    date = dateFormat.parse(currTimeFormat);
                } catch (ParseException e) {
                    StatLogger.warn(e);
                }
            }
            // fall back to the local time when the server time is missing or unparsable
            if (date == null) {
                date = new Date();
            }
            // Stored as epoch milliseconds, so callers read it with getLong("result").
            data.putLong("result", date.getTime());
        }
        return data;
    }

    @Override
    protected final void configureRequest(Request request) {
        // Both caches are disabled, so every call fetches the current server time instead of a
        // stored one.
        request.setRequestPath("/api/client.basic.getServerInfo");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }


    @Override
    public final Bundle execute(Context context, Request request)
            throws DataAccessException, NetworkTimeoutException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest r = new CachedRequest(context, url, request);
        r.setCompressEnabled(true);
        r.setEncryptEnabled(true);

        Body body = RequestHelper.buildNativeBody(context);
        // Without the client parameter body the request cannot be sent, so it fails before any
        // network access.
        if (body == null) {
            throw new ResponseException("build client params fail!");
        }
        try {
            // The endpoint takes no arguments, so an empty JSON object is sent as the data.
            body.setData(new JSONObject());
        } catch (Exception e) {
            StatLogger.error(e);
        }
        r.setPostData(body.toString());

        String serverTimeJson = r.loadResult().data;
        Bundle bundle = parseResponse(request, serverTimeJson);
        return bundle;
    }
}
