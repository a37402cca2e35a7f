/*
 * Base for network requests that send an "aegisParam" payload and can pause on a challenge before
 * retrying. execute wraps the datagram fetched at construction, plus any challenge result, into a
 * JSON string and hands it to the subclass's sendRequest. parseResult lets the subclass build the
 * Bundle, then adds challenge info, error code and message. shouldRetry reads that bundle and, on
 * code 5000033, posts the challenge info as a framework message whose reply goes to
 * AegisRetryListener.
 */
package cn.brivovia.library.aegis;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AegisRequest extends BaseNetRequest {
    /**
     * When non-null, its JSON is added to the next execute. Nothing in this class assigns it.
     */
    protected AegisChallengeResult challengeResult;
    protected String datagram;
    public RequestManager.b listener;

    public abstract Bundle buildBundle(Result result) throws ResponseException;

    public abstract Bundle sendRequest(Context context, Request request, JSONObject jSONObject) throws DataAccessException, NetworkTimeoutException, ResponseException;

    public AegisRequest(RequestManager.b requestListener) {
        this.listener = requestListener;
        // Read once at construction, so every execute of this object reuses the same datagram.
        this.datagram = AegisHelper.getDatagram();
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();
        try {
            JSONObject aegisParam = new JSONObject();
            aegisParam.put("datagram", this.datagram);
            if (this.challengeResult != null) {
                aegisParam.put("challengeData", this.challengeResult.toJSONObject().toString());
            }
            // Nested as a string, not an object, e.g. {"aegisParam":"{\"datagram\":\"...\"}"}.
            params.put("aegisParam", aegisParam.toString());
        } catch (JSONException e) {
            // On a JSON error the request is still sent with whatever was built so far.
            StatLogger.warn(e);
        }
        return sendRequest(context, request, params);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final Bundle parseResult(Result result) throws ResponseException {
        // The subclass must return a non-null Bundle, since entries are added to it below.
        Bundle buildBundle = buildBundle(result);
        // Assumes the data is a JSONObject or null. optString yields "" when "challengeInfo" is
        // absent.
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            buildBundle.putString("challengeInfo", data.optString("challengeInfo"));
        }
        // shouldRetry depends on this key; getInt there yields 0 if it is missing.
        buildBundle.putInt("error_code", result.getStateCode());
        buildBundle.putString("errorMessage", result.getStateMsg());
        return buildBundle;
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final boolean shouldRetry(Request request, Bundle bundle) {
        int errorCode = bundle.getInt("error_code");
        StatLogger.debug("请求返回码: %d", Integer.valueOf(errorCode));
        // Any other code than the challenge request goes the usual way
        if (errorCode != 5000033) {
            return super.shouldRetry(request, bundle);
        }
        String challengeInfo = bundle.getString("challengeInfo");
        Bundle challengeBundle = new Bundle();
        challengeBundle.putString("bundle_aegis_info", challengeInfo);
        GenericFramework.getInstance().getEnvironment().sendMessageForResult("msg_aegis_launch_challenge", challengeBundle, new AegisRetryListener(this, request, bundle));
        // Returning true reports the retry as handled. Whether the request actually runs again is
        // left to AegisRetryListener once the challenge reply arrives.
        return true;
    }
}
