/*
 * Subscribes to a gift scene for a web page. requestSubscribe stores the page params, sends a type
 * 4001 request to the subscribe path with sceneId and imei, and listens for the reply itself.
 * Finish and error both call handleResult, which builds the reply through handleSubscriResult,
 * records statistics with kind 0, notifies the gift change and calls back into browserTab. There
 * is no retry and no challenge step.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约有礼
 */
public final class SubscribeGiftRequest implements RequestManager.RequestListener2 {
    /**
     * 接口参数
     * <pre>
     *     {
     *         "callbackId":"",
     *         "giftInfo":{
     *             "sceneId":""
     *         }
     *     }
     * </pre>
     */
    JSONObject params;
    /**
     * Holds sceneId, is passed to handleSubscriResult, and is the payload of the fallback
     * callback.
     */
    JSONObject resultJson;
    String callbackId;
    boolean success;
    /**
     * Only read by the fallback callbackJS when no subscribe result was built.
     */
    String errorMessage;
    private BrowserTab browserTab;

    public SubscribeGiftRequest(BrowserTab browserTab) {
        this.browserTab = browserTab;
    }

    public final void requestSubscribe(JSONObject params) {
        try {
            resultJson = new JSONObject();
            // Kept so that handleResult can read giftInfo for the statistics.
            this.params = params;

            if (params.has("callbackId")) {
                callbackId = params.getString("callbackId");
            }

            // A missing giftInfo or sceneId throws here, so no request is sent.
            JSONObject giftInfo = params.getJSONObject("giftInfo");
            resultJson.put("sceneId", giftInfo.getString("sceneId"));
            String sceneId = giftInfo.getString("sceneId");
            String imei = DeviceInfoUtil.getImei(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext());
            // A null imei becomes "", so the request always carries an imei string.
            if (imei == null) {
                imei = "";
            }
            NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
            // Type 4001 must match the case in both listener methods; otherwise the reply is
            // ignored.
            Request request = new Request(4001);
            request.setRequestPath("/api/op.ka.activity.subscribe");
            request.put("sceneId", sceneId);
            request.put("imei", imei);
            networkRequestManager.execute(request, this);
        } catch (JSONException e) {
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Replies of any other type are ignored.
        switch (request.getRequestType()) {
            case 4001:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorType, String errorMsg) {
        // Errors reach handleResult too. A null bundle or missing data becomes a network failure
        // there.
        switch (request.getRequestType()) {
            case 4001:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    private void handleResult(Bundle bundle) {
        JSONObject registerGiftResult = null;
        // This local shadows the field: it holds the parsed server data, while this.resultJson
        // holds the sceneId reply used in handleSubscriResult and in the fallback callback.
        JSONObject resultJson = null;
        try {
            // Without data, the fixed failure message is stored and the statistic is recorded with
            // null data.
            if (bundle == null || TextUtils.isEmpty(bundle.getString("data"))) {
                success = false;
                errorMessage = "网络连接失败,请确认后重试";
                GiftStatistics.statGiftResult(0, this.params.optJSONObject("giftInfo"), null);
            } else {
                resultJson = new JSONObject(bundle.getString("data"));

                registerGiftResult = BrivoViaClientJSBridge.handleSubscriResult(this.resultJson, this.params, resultJson);
                GiftStatistics.statGiftResult(0, this.params.optJSONObject("giftInfo"), resultJson);
            }
            // Receives null after a network failure.
            BrivoViaClientJSBridge.notifyGiftChange(registerGiftResult);
        } catch (Exception e) {
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }

        // The debug line on this branch logs the raw bundle rather than the reply that was sent.
        if (registerGiftResult != null) {
            JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, registerGiftResult);
            StatLogger.debug("%s SubscribeGiftRequest callbackJS: %s", "Gift#", bundle);
        } else {
            BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, this.resultJson);
            StatLogger.debug("%s SubscribeGiftRequest callbackJS: %s", "Gift#", this.resultJson);
        }
    }
}
