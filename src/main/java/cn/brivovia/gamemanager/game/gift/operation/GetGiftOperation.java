/*
 * Sends one encrypted, gzipped request to claim a gift. Values from the Request (dataGram,
 * challengeData, sceneId, the captcha pair, installType and roleInfo) go into the body's data, and
 * the imei goes into its client extras. The option block carries a timestamp plus two
 * SecurityGuard values derived from it, and the time each security call takes is recorded. The
 * base parseResponse turns the reply into a Result, which parseResult returns as a JSON string
 * under "data".
 */
package cn.brivovia.gamemanager.game.gift.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.security.SecurityGuard;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.perf.SecurityCostStat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取礼包操作
 */
public final class GetGiftOperation extends RequestOperation {

    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncrypted(true);
        cachedRequest.setGzip(true);

        JSONObject jsonObject = new JSONObject();
        JSONObject optionJsonObject = new JSONObject();
        Body body = RequestHelper.buildNativeBody(context);
        try {
            String dataGram = request.getString("dataGram");
            if(!TextUtils.isEmpty(dataGram)) {
                // dataGram, challengeData and roleInfo are added only when non-empty; the other
                // fields are always written.
                jsonObject.put("dataGram", dataGram);
            }
            String challengeData = request.getString("challengeData");
            if (!TextUtils.isEmpty(challengeData)) {
                // challengeData and roleInfo must be JSON object text. Malformed text throws
                // JSONException, which skips the rest of the try, so neither data nor option is
                // set on the body.
                jsonObject.put("challengeData", new JSONObject(challengeData));
            }
            jsonObject.put("sceneId", request.getString("sceneId"));
            jsonObject.put("captcha", request.getString("captcha"));
            jsonObject.put("captchaKey", request.getString("captchaKey"));
            jsonObject.put("installType", request.getInt("installType"));
            String roleInfo = request.getString("roleInfo");
            if (!TextUtils.isEmpty(roleInfo)) {
                jsonObject.put("roleInfo", new JSONObject(roleInfo));
            }
            body.setData(jsonObject);
            body.setClientExtra("imei", request.getString("imei"));
            // Both security values are computed from this same timestamp string, so all three
            // option fields refer to one instant.
            long wsgTime = System.currentTimeMillis();
            optionJsonObject.put("wsgTime", wsgTime);

            long t = System.currentTimeMillis();
            String wsgHash = SecurityGuard.encryptText(String.valueOf(wsgTime));
            optionJsonObject.put("wsgHash", wsgHash);
            // Records the elapsed milliseconds of the call, and success means the returned text is
            // non-empty.
            SecurityCostStat.record(SecurityGuard.MODE_BASIC, System.currentTimeMillis() - t, !TextUtils.isEmpty(wsgHash));

            t = System.currentTimeMillis();
            String wsgWua = SecurityGuard.getSecurityBodyData(String.valueOf(wsgTime), "YOUR_APP_KEY");
            optionJsonObject.put("wsgWua", wsgWua);
            SecurityCostStat.record(SecurityGuard.MODE_NONE, System.currentTimeMillis() - t, !TextUtils.isEmpty(wsgWua));
            body.setOption(optionJsonObject);
        } catch (JSONException e) {
            StatLogger.error(e);
        }
        // The body is serialized after the try block, so the request is sent even when building
        // the JSON failed.
        cachedRequest.setBody(body.toString());
        StatLogger.debug("%s GetGiftOperation execute body : %s", "Gift#", body);
        NetResponseHolder.NetResponse netResponse = cachedRequest.execute();
        StatLogger.debug("%s GetGiftOperation execute result body : " + netResponse.body, "Gift#");
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle resultData = new Bundle();
        // A null result is returned as "{}", so callers always find a JSON object string under
        // "data".
        resultData.putString("data", result.getResult() == null ? "{}" : result.getResult().toString());
        return resultData;
    }
}
