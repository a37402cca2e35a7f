/*
 * Network request that reports the trial play duration of one trial task. The three public fields
 * go into the JSON body. They are set either by the constructor or directly after the no-argument
 * constructor, and must be in place before execute runs. parseResult sets the "bool" key only when
 * the server check passes.
 */
package cn.brivovia.gamemanager.game.tryplay.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新试玩时长
 */
public final class UpdateTrialDuration extends BaseNetRequest {

    /**
     * Sent as given. A null value is left out of the body, since JSONObject.put removes the key.
     */
    public String trialTaskId;
    public int gameId;
    public int sdkType;

    public UpdateTrialDuration() {
    }

    public UpdateTrialDuration(String trialTaskId, int gameId, int sdkType) {
        this.trialTaskId = trialTaskId;
        this.gameId = gameId;
        this.sdkType = sdkType;
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            // A missing key means failure; Bundle.getBoolean returns false for it.
            bundle.putBoolean("bool", true);
        }
        return bundle;
    }

    @Override
    protected void setupRequest(Request r) {
        r.setRequestPath("/api/trial.basic.updateTrialDuration");
        // The request is forced, and the cache key taken from System.nanoTime differs on every
        // call, so no two calls share a cached response.
        r.setForceRequestEnabled(true);
        r.put("cache_key", "t:" + System.nanoTime());
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject params = new JSONObject();
        // The int fields cannot make put throw, and a null trialTaskId only drops that key, so the
        // empty catch never hides a lost value.
        try {
            params.put("trialTaskId", trialTaskId);
            params.put("gameId", gameId);
            params.put("sdkType", sdkType);
        } catch (JSONException ignored) {
        }
        return sendRequest(context, request, 1, 1, params, true, true);
    }
}
