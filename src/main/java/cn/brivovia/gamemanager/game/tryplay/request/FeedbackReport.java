/*
 * Network request that sends a feedback text to the feedback report path. The body is a JSON
 * object holding the text and a fixed scene id, sent through the base class's default send.
 * parseResult turns the server's result check into a Bundle flag.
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

public final class FeedbackReport extends BaseNetRequest {
    private String content;

    public FeedbackReport(String str) {
        this.content = str;
    }

    @Override
    protected Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // On failure the Bundle stays empty, and Bundle.getBoolean returns false for the missing
        // "result" key.
        if (result.checkResult()) {
            bundle.putBoolean("result", true);
        }
        return bundle;
    }

    @Override
    protected void setupRequest(Request r) {
        r.setRequestPath("/api/user.feedback.report");
        // Both caches are off, so each report is sent rather than answered from cache.
        r.setMemoryCacheEnabled(false);
        r.setDataCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        JSONObject json = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, and neither can occur
        // here. A null content makes put drop that key from the body.
        try {
            json.put("content", this.content);
            json.put("sceneId", 1001);
        } catch (JSONException ignored) {
        }
        return sendRequestDefault(context, request, 1, json);
    }
}
