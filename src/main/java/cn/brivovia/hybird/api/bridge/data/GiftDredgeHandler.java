/*
 * Runs a gift dredge request for an H5 page and answers its JS callback. handleGiftDredge stores
 * the request JSON and callbackId, seeds resultJson with the giftInfo sceneId, and sends request
 * 3801 with this object as listener. Both success and error replies go to handleDredgeResponse.
 * That method builds the result through BrivoViaClientJSBridge, records statistics, notifies a
 * gift change and sends the callback. The fields carry state from the request to its reply, so an
 * instance serves one request at a time.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class GiftDredgeHandler implements RequestManager.RequestListener2 {

    JSONObject requestJson;
    JSONObject resultJson;
    private BrowserTab browserTab;
    String callbackId;
    String errorMessage;
    boolean success;

    public GiftDredgeHandler(BrowserTab tab) {
        this.browserTab = tab;
    }

    /**
     * @see #handleDredgeResponse(Bundle)
     */
    public final void handleGiftDredge(JSONObject requestJson) {
        try {
            // resultJson is reset on each call, so its sceneId belongs to the latest request.
            resultJson = new JSONObject();
            this.requestJson = requestJson;
            if (requestJson.has("callbackId")) {
                callbackId = requestJson.getString("callbackId");
            }
            JSONObject giftInfo = requestJson.getJSONObject("giftInfo");
            resultJson.put("sceneId", giftInfo.getString("sceneId"));
            String sceneId = giftInfo.getString("sceneId");
            NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
            Request request = new Request(3801);
            request.setRequestPath("/api/op.ka.activity.dredge");
            request.put("sceneId", sceneId);
            requestManager.sendRequest(request, this);
        } catch (JSONException e) {
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
            handleDredgeResponse(null);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 3801:
                handleDredgeResponse(resultData);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int msgCode, String msg) {
        switch (request.getRequestType()) {
            case 3801:
                // Error replies take the same path as success. Their bundle alone decides between
                // the result branch and the failure branch.
                handleDredgeResponse(resultData);
                break;

            default:
                break;
        }
    }

    void handleDredgeResponse(Bundle resultData) {
        JSONObject result = null;
        try {
            JSONObject dataJson = null;
            // Only a non-empty data string counts as a response. It must parse as a JSON object,
            // or the catch records the parse message.
            if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
                dataJson = new JSONObject(resultData.getString("data"));
                result = BrivoViaClientJSBridge.handledredgeGiftResult(resultJson, requestJson, dataJson);
                GiftStatistics.record(3, requestJson.optJSONObject("giftInfo"), dataJson);
            } else {
                success = false;
                errorMessage = "网络连接失败,请确认后重试";
                GiftStatistics.record(3, requestJson.optJSONObject("giftInfo"), null);
            }
            // Called on both branches. In the no-data branch it receives null.
            BrivoViaClientJSBridge.notifyGiftChange(result);
        } catch (Exception e) {
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
        // A built result is sent as JSON. Otherwise the fallback callback carries the success
        // flag, errorMessage and resultJson.
        if (result != null) {
            JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, result);
        } else {
            BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, this.resultJson);
        }
    }
}
