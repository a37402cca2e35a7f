/*
 * Registers a gift for a JS bridge call and handles a security challenge the server may demand. It
 * sends the sceneId, a user input string, captcha fields and the app signature. The first send
 * carries the Aegis datagram read at construction. A response with state code 5000033 and
 * challengeInfo starts a challenge, and a completed challenge stores challengeResult and resends
 * with its JSON instead. Instance fields carry callbackId, resultJson and challengeResult across
 * these asynchronous steps, so one instance serves one call.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.aegis.AegisChallengeResult;
import cn.brivovia.library.aegis.AegisHelper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外接礼包领取
 */
public class RegisterGiftRequest implements RequestManager.RequestListener {
	public static final int STATUS_SUCCESS = 200;

	public static final String CALLBACK_ID = "callbackId";
	public static final String GIFT_INFO = "giftInfo";
	public static final String SCENE_ID = "sceneId";
	public static final String AUTH_INFO = "authInfo";
	public static final String CAPTCHA = "captcha";
	public static final String CAPTCHA_KEY = "captchaKey";
	private BridgeHost bridge;

	private String errorMessage;
	private JSONObject resultJson;

	private boolean success;
	private String callbackId;
	private String aegisInfo;
	/**
	 * Set by the constructor and read again on each sendRequest, including the resend after a
	 * challenge.
	 */
	private JSONObject requestParams;
	/**
	 * Null on the first attempt; after a finished challenge it replaces aegisInfo in the request.
	 */
	private AegisChallengeResult challengeResult;

	public RegisterGiftRequest(BridgeHost host, JSONObject requestParams) {
		bridge = host;
		aegisInfo = AegisHelper.getDatagram();
		this.requestParams = requestParams;
	}

	public void sendRequest() {
		try {
			// Rebuilt on each attempt, so after a resend it again holds only the sceneId before
			// the response is handled.
			resultJson = new JSONObject();
			if (requestParams.has(CALLBACK_ID)) {
				callbackId = requestParams.getString(CALLBACK_ID);
			}
			JSONObject authInfo = requestParams.optJSONObject(AUTH_INFO);
			// A missing giftInfo or sceneId throws JSONException and ends in the catch, which
			// answers JS without a network call.
			JSONObject giftInfo = requestParams.getJSONObject(GIFT_INFO);
			resultJson.put(SCENE_ID, giftInfo.getString(SCENE_ID));

			String sceneId = giftInfo.getString(SCENE_ID);

			// Stays an empty string rather than null when giftInfo has no userInput.
			String userInput = "";
			// The value is checked on and read from giftInfo.
			if (giftInfo.has("userInput")) {
				userInput = giftInfo.getString("userInput");
			}
			String captcha = null;
			String captchaKey = null;

			// optString gives an empty string for absent keys, so both values are non-null when
			// authInfo exists and both stay null otherwise.
			if (authInfo != null) {
				captchaKey = authInfo.optString(CAPTCHA_KEY);
				captcha = authInfo.optString(CAPTCHA);
			}
			String apkSign = PackageUtil.getSignature(GlobalContext.getInstance().getApplication());
			// A null signature is sent as an empty string.
			if (apkSign == null) {
				apkSign = "";
			}

			// Only one of the datagram and the challenge JSON is filled; the other argument is
			// null.
			if (challengeResult == null) {
				BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getRegisterGiftRequest(sceneId, userInput, apkSign,
								captcha, captchaKey, aegisInfo, null), this);
			} else {
				BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getRegisterGiftRequest(sceneId, userInput, apkSign,
								captcha, captchaKey, null, challengeResult.toJSONObject().toString()), this);
			}
		} catch (JSONException e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage, resultJson);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Responses of any other request type are ignored.
		if (request.getRequestType() == 3901) {
			handleResult(resultData, STATUS_SUCCESS);
		}
	}

	@Override
	public void onRequestError(Request request, Bundle resultData, int status, int msg, String message) {
		if (request.getRequestType() == 3901) {
			handleResult(resultData, status);
		}
	}

	private void launchAegisChallenge(String challengeInfo) {
		Bundle localBundle = new Bundle();
		localBundle.putString("bundle_aegis_info", challengeInfo);
		Framework.getInstance().getEnvironment().sendMessageForResult("msg_aegis_launch_challenge", localBundle, new IResultListener() {
			@Override
			public void onResult(Bundle bundle) {
				if (bundle == null) {
					BrivoViaClientJSBridge.callbackJS(bridge, callbackId, false, errorMessage, resultJson);
					return;
				}
				// A missing bundle or result answers the JS call with a failure.
				challengeResult = (AegisChallengeResult) bundle.getParcelable("bundle_aegis_result");
				if (challengeResult != null) {
					// A challengeType of -1 fails the call with challengeMsg; any other value
					// resends with the stored result.
					if (challengeResult.challengeType == -1) {
						BrivoViaClientJSBridge.callbackJS(bridge, callbackId, false, challengeResult.challengeMsg, resultJson);
					} else {
						// 挑战完成后带上挑战结果重新请求
						sendRequest();
					}
				} else {
					BrivoViaClientJSBridge.callbackJS(bridge, callbackId, false, errorMessage, resultJson);
				}
			}
		});
	}

	private void handleResult(Bundle resultData, int status) {

		JSONObject retJson = null;
		try {
			if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
				JSONObject originJson = new JSONObject(resultData.getString("data"));
				JSONObject state = originJson.optJSONObject("state");
				// 服务端要求安全验证时先发起挑战
				if (state != null && 5000033 == state.optInt("code")) {
					JSONObject data = originJson.optJSONObject("data");
					if (data != null && data.has("challengeInfo")) {
						launchAegisChallenge(data.optString("challengeInfo"));
						// Returning skips notifyGiftChange and the callback; the answer to JS
						// comes later from the challenge listener or from the resent request.
						return;
					}
				}
				retJson = BrivoViaClientJSBridge.handleRegisterGiftResult(resultJson, requestParams, originJson);
			} else {
				success = false;
				errorMessage = "网络连接失败,请确认后重试";
			}

			// Reached with retJson still null when the response had no data.
			BrivoViaClientJSBridge.notifyGiftChange(retJson);

		} catch (Exception e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
		}

		// The bridge's result goes back as it is; otherwise callbackJS builds a reply from
		// success, errorMessage and resultJson.
		if (retJson != null) {
			bridge.sendCallback(callbackId, retJson);
		} else {
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage,resultJson);
		}
	}

}
