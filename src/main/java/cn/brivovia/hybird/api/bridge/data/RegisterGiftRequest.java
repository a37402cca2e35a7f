/*
 * Registers the user for a gift scene on behalf of a web page, in the same two-pass shape as the
 * gift claim. requestRegisterGift sends a type 3901 request built by ApiRequests.registerActivity,
 * and both listener callbacks lead to handleResult. handleResult turns the server data into a
 * reply with handleRegisterGiftResult, records statistics with kind 2 and calls back into
 * browserTab. A state code 5000033 with challengeInfo launches an Aegis challenge, and a passed
 * challenge reruns requestRegisterGift on the same instance with the challenge result. Unlike the
 * claim path, no result code suppresses the callback.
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

public final class RegisterGiftRequest implements RequestManager.RequestListener2 {
    private JSONObject params;

    /**
     * Only used in the fallback callbackJS, which runs when no register result JSON exists.
     */
    private String errorMessage;
    private boolean success;
    String callbackId;
    /**
     * Recreated at every requestRegisterGift call, seeded with sceneId, and passed to
     * handleRegisterGiftResult.
     */
    JSONObject resultJson;
    BrowserTab browserTab;

    /**
     * Read once at construction and sent only on the pass where challengeResult is still null.
     */
    private String aegisToken;
    /**
     * Set by the challenge callback; from then on requests carry this result and a null token.
     */
    AegisChallengeResult challengeResult;

    public RegisterGiftRequest(BrowserTab browserTab, JSONObject params) {
        this.browserTab = browserTab;
        this.aegisToken = AegisHelper.getToken();
        this.params = params;
    }

    public final void requestRegisterGift() {
        try {
            resultJson = new JSONObject();
            if (params.has("callbackId")) {
                // Without a callbackId in the page JSON, callbackId stays null for the reply.
                callbackId = params.getString("callbackId");
            }
            JSONObject authInfo = params.optJSONObject("authInfo");
            // A missing giftInfo or sceneId throws here, so no request is sent.
            JSONObject giftInfo = params.getJSONObject("giftInfo");
            resultJson.put("sceneId", giftInfo.getString("sceneId"));
            String sceneId = giftInfo.getString("sceneId");
            // name stays "" when giftInfo has no userInput.
            String name = "";
            // The check is made on giftInfo and the value is read from giftInfo as well.
            if (giftInfo.has("userInput")) {
                name = giftInfo.getString("userInput");
            }
            String captchaKey = null;
            // Null when authInfo is absent. A present authInfo lacking a key gives "".
            String captcha = null;
            if (authInfo != null) {
                captchaKey = authInfo.optString("captchaKey");
                captcha = authInfo.optString("captcha");
            }
            String imei = DeviceInfoUtil.getImei(BrivoViaClientApplication.getUpgradedApplication().getApplicationContext());
            String imeiParam = imei == null ? "" : imei;

            // The first pass sends aegisToken. After a passed challenge, the token is null and the
            // challenge result goes as a JSON string.
            if (challengeResult == null) {
                NetworkRequestManager networkRequestManager = NetworkRequestManager.getInstance();
                Request registerActivity = ApiRequests.registerActivity(sceneId, name, imeiParam, captcha, captchaKey, aegisToken, null);
                networkRequestManager.execute(registerActivity, this);
            } else {
                NetworkRequestManager networkRequestManager2 = NetworkRequestManager.getInstance();
                Request registerActivity2 = ApiRequests.registerActivity(sceneId, name, imeiParam, captcha, captchaKey, null, challengeResult.toJSONObject().toString());
                networkRequestManager2.execute(registerActivity2, this);
            }
        } catch (JSONException e) {
            // The error is only kept in the fields; no callback leaves from here.
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only type 3901 is handled, matching the request built above.
        switch (request.getRequestType()) {
            case 3901:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int errorType, String errorMsg) {
        // Error replies go through the same handleResult. An absent bundle or empty data is
        // treated as a network failure.
        switch (request.getRequestType()) {
            case 3901:
                handleResult(bundle);
                return;
            default:
                return;
        }
    }

    private void handleResult(Bundle bundle) {
        JSONObject registerGiftResult = null;
        try {
            // A missing bundle or empty data stores the fixed failure message and records the
            // statistic with null data; the fallback callback follows.
            if (bundle == null || TextUtils.isEmpty(bundle.getString("data"))) {
                success = false;
                errorMessage = "网络连接失败,请确认后重试";
                GiftStatistics.statGiftResult(2, params.optJSONObject("giftInfo"), null);
            } else {
                JSONObject data = new JSONObject(bundle.getString("data"));
                JSONObject state = data.optJSONObject("state");
                // Codes other than 5000033, and 5000033 without challengeInfo, both go to
                // handleRegisterGiftResult.
                if (state == null || 5000033 != state.optInt("code")) {
                    JSONObject handleRegisterGiftResult = BrivoViaClientJSBridge.handleRegisterGiftResult(resultJson, params, data);
                    GiftStatistics.statGiftResult(2, params.optJSONObject("giftInfo"), data);
                    registerGiftResult = handleRegisterGiftResult;
                } else {
                    JSONObject dataJson = data.optJSONObject("data");
                    if (dataJson == null || !dataJson.has("challengeInfo")) {
                        JSONObject handleRegisterGiftResult2 = BrivoViaClientJSBridge.handleRegisterGiftResult(resultJson, params, data);
                        GiftStatistics.statGiftResult(2, params.optJSONObject("giftInfo"), data);
                        registerGiftResult = handleRegisterGiftResult2;
                    } else {
                        // The server asks for a security challenge first; retry once it is passed
                        String aegisChallengeInfo = dataJson.optString("challengeInfo");
                        Bundle challengeBundle = new Bundle();
                        challengeBundle.putString("bundle_aegis_info", aegisChallengeInfo);
                        GenericFramework.getInstance().getEnvironment().sendMessageForResult("msg_aegis_launch_challenge", challengeBundle, new Callback() {
                            @Override
                            public final void onResult(Bundle bundle) {
                                if (bundle != null) {
                                    // A rerun happens only when the scene name is
                                    // "scene_launch_success", the result flag is true and the
                                    // parcelable is non-null. Any other outcome sends nothing back
                                    // to the page.
                                    boolean launched = "scene_launch_success".equals(bundle.getString("bundle_aegis_scene_name"));
                                    if (bundle.containsKey("bundle_aegis_result")) {
                                        boolean passed = bundle.getBoolean("bundle_aegis_result");
                                        AegisChallengeResult aegisChallengeResult = (AegisChallengeResult) bundle.getParcelable(AegisChallengeResult.PRODUCT_NAME);
                                        if (launched && passed && aegisChallengeResult != null) {
                                            RegisterGiftRequest.this.challengeResult = aegisChallengeResult;
                                            RegisterGiftRequest.this.requestRegisterGift();
                                        }
                                    }
                                }
                            }
                        });
                        // Returns before notifyGiftChange and the callback, leaving the reply to
                        // the rerun's own handleResult.
                        return;
                    }
                }
            }
            // Receives null after a network failure.
            BrivoViaClientJSBridge.notifyGiftChange(registerGiftResult);
        } catch (Exception e) {
            // Exceptions from parsing or the bridge helpers end in the fallback callback carrying
            // the exception message.
            success = false;
            errorMessage = e.getMessage();
            StatLogger.error(e);
        }
        // The helper's result is sent as it is. Without it, callbackJS reports success,
        // errorMessage and resultJson.
        if (registerGiftResult != null) {
            JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, registerGiftResult);
        } else {
            BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, resultJson);
        }
    }
}
