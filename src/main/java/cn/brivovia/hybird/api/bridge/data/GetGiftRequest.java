/*
 * Claims a gift for a web page. requestGift reads callbackId, giftInfo and the optional authInfo
 * from the page JSON, sends a type 4101 request built by ApiRequests.getActivity, and listens for
 * the reply itself. Both listener callbacks lead to handleResult, which builds the reply through
 * BrivoViaClientJSBridge, records statistics with kind 1 and calls back into browserTab. A state
 * code 5000033 that carries challengeInfo launches an Aegis challenge; if the challenge passes,
 * requestGift runs again on the same instance, and resultJson, callbackId and challengeResult
 * carry over between the two passes.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.Callback;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.game.gift.stat.GiftStatistics;
import cn.brivovia.hybird.api.bridge.JSBridgeDispatcher;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.aegis.AegisChallengeResult;
import cn.brivovia.library.aegis.AegisHelper;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetGiftRequest implements RequestManager.RequestListener2 {
    private JSONObject params;

    /**
     * These two fields only reach the page through the fallback callbackJS, which is used when no
     * gift result JSON was produced.
     */
    private String errorMessage;
    private boolean success;
    String callbackId;
    /**
     * Rebuilt at each requestGift call with sceneId, then passed to handleGetGiftResult and used
     * as the fallback callback payload.
     */
    JSONObject resultJson;
    BrowserTab browserTab;

    /**
     * Taken once at construction and sent only while challengeResult is null.
     */
    private String aegisToken;
    /**
     * Null until a challenge passes. Once it is set, every later requestGift sends the serialized
     * challenge result instead of the token.
     */
    AegisChallengeResult challengeResult;

    public GetGiftRequest(BrowserTab browserTab, JSONObject params) {
        this.browserTab = browserTab;
        this.aegisToken = AegisHelper.getToken();
        this.params = params;
    }

    public final void requestGift() {
        try {
            resultJson = new JSONObject();
            // callbackId stays null when the page sends none.
            if (params.has("callbackId")) {
                callbackId = params.getString("callbackId");
            }

            // getJSONObject and getString throw when giftInfo or sceneId is missing. Control then
            // jumps to the catch and no request is sent.
            JSONObject giftInfo = params.getJSONObject("giftInfo");
            JSONObject authInfo = params.optJSONObject("authInfo");

            resultJson.put("sceneId", giftInfo.getString("sceneId"));
            String sceneId = giftInfo.getString("sceneId");
            String roleInfo = "";
            JSONObject roleInfoJson = giftInfo.optJSONObject("roleInfo");
            if (roleInfoJson != null) {
                roleInfo = roleInfoJson.toString();
            }

            // Both stay null without authInfo. With authInfo, a missing key gives "" through
            // optString.
            String captchaKey = null;
            String captcha = null;
            if (authInfo != null) {
                captchaKey = authInfo.optString("captchaKey");
                captcha = authInfo.optString("captcha");
            }
            String imei = DeviceInfoUtil.getImei(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext());
            String imeiParam = imei == null ? "" : imei;

            int buildFreedomVersionState;
            // For example, from 1 gives 2 whatever bundle_install_state holds. Any other from,
            // including a missing one read as 0, passes bundle_install_state through, which is 0
            // when absent.
            int from = params.optInt("from");
            if (from == 1) {
                buildFreedomVersionState = 2;
            } else {
                buildFreedomVersionState = params.optInt("bundle_install_state");
            }
            // The first pass sends aegisToken with no challenge. The retry sends a null token plus
            // the challenge result as a JSON string.
            if (challengeResult == null) {
                NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
                Request activity = ApiRequests.getActivity(sceneId, imeiParam, captcha, captchaKey, roleInfo, buildFreedomVersionState, aegisToken, null);
                networkRequestManager.execute(activity, this);
            } else {
                NetworkRequestManager networkRequestManager2 = NetworkRequestManager.getInstance();
                Request activity = ApiRequests.getActivity(sceneId, imeiParam, captcha, captchaKey, roleInfo, buildFreedomVersionState, null, challengeResult.toJSONObject().toString());
                networkRequestManager2.execute(activity, this);
            }
        } catch (JSONException e) {
            // When a JSON error stops the request here, the page gets no callback from this
            // method; the error is only recorded in the fields.
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only request type 4101 is handled; replies of any other type are ignored.
        switch (request.getRequestType()) {
            case 4101:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorTpye, String errorMsg) {
        // Errors take the same path as success. A null bundle or one without data is reported by
        // handleResult as a network failure.
        switch (request.getRequestType()) {
            case 4101:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    private void handleResult(Bundle bundle) {
        JSONObject giftResult = null;
        try {
            // A missing bundle or empty data stores the fixed network failure message and records
            // the statistic with null data. giftResult stays null, so the fallback callback is
            // used.
            if (bundle == null || TextUtils.isEmpty(bundle.getString("data"))) {
                success = false;
                errorMessage = "网络连接失败,请确认后重试";
                GiftStatistics.statGiftResult(1, params.optJSONObject("giftInfo"), null);
            } else {
                JSONObject data = new JSONObject(bundle.getString("data"));
                JSONObject state = data.optJSONObject("state");
                // Any state code other than 5000033 is handed to handleGetGiftResult. Code 5000033
                // without challengeInfo takes the same path further down.
                if (state == null || 5000033 != state.optInt("code")) {
                    JSONObject giftJson = BrivoViaClientJSBridge.handleGetGiftResult(resultJson, params, data);
                    GiftStatistics.statGiftResult(1, params.optJSONObject("giftInfo"), data);
                    giftResult = giftJson;
                } else {
                    JSONObject dataJson = data.optJSONObject("data");
                    if (dataJson == null || !dataJson.has("challengeInfo")) {
                        JSONObject getGiftResult = BrivoViaClientJSBridge.handleGetGiftResult(resultJson, params, data);
                        GiftStatistics.statGiftResult(1, params.optJSONObject("giftInfo"), data);
                        giftResult = getGiftResult;
                    } else {
                        // The server asks for a security challenge first; retry once it is passed
                        String aegisChallengeInfo = dataJson.optString("challengeInfo");
                        Bundle challengeBundle = new Bundle();
                        challengeBundle.putString("bundle_aegis_info", aegisChallengeInfo);
                        GenericFramework.getInstance().getEnvironment().sendMessageForResult("msg_aegis_launch_challenge", challengeBundle, new Callback() {
                            @Override
                            public final void onResult(Bundle bundle) {
                                if (bundle != null) {
                                    // The retry needs all three conditions: a scene name equal to
                                    // "scene_launch_success", a true result flag and a non-null
                                    // AegisChallengeResult. In every other case the page receives
                                    // no callback at all.
                                    boolean launched = "scene_launch_success".equals(bundle.getString("bundle_aegis_scene_name"));
                                    if (bundle.containsKey("bundle_aegis_result")) {
                                        boolean passed = bundle.getBoolean("bundle_aegis_result");
                                        AegisChallengeResult aegisChallengeResult = (AegisChallengeResult) bundle.getParcelable(AegisChallengeResult.PRODUCT_NAME);
                                        if (launched && passed && aegisChallengeResult != null) {
                                            GetGiftRequest.this.challengeResult = aegisChallengeResult;
                                            GetGiftRequest.this.requestGift();
                                        }
                                    }
                                }
                            }
                        });
                        // Returning here skips notifyGiftChange and the callback, so the page
                        // hears only from the retried request's handleResult.
                        return;
                    }
                }
            }
            // In the network failure path this call receives null.
            BrivoViaClientJSBridge.notifyGiftChange(giftResult);
        } catch (Exception e) {
            // A parse failure or an exception from the bridge helpers falls through to the
            // fallback callback with the exception message.
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
        // The code is read from resultJson after it has been passed to handleGetGiftResult. Code
        // 5000370 or 5000371 suppresses any callback.
        String optString = resultJson.optString("code");
        if (!(!TextUtils.isEmpty(optString) && (optString.equals("5000370") || optString.equals("5000371")))) {
            // A result from the bridge helper is sent as it is. Otherwise callbackJS reports
            // success, errorMessage and resultJson.
            if (giftResult != null) {
                StatLogger.debug("%s callbackJS: %s", "Gift#", giftResult);
                JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, giftResult);
                return;
            }
            StatLogger.debug("%s callbackJS: %s", "Gift#", resultJson);
            BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, resultJson);
        }
    }
}
