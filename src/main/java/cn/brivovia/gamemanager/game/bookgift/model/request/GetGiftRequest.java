/*
 * Claims a gift for a JS bridge call and handles a security challenge the server may demand first.
 * sendRequest gathers the sceneId, role info, ut, sourceType, captcha fields and the app
 * signature. It sends them with either the Aegis datagram read at construction or, after a
 * challenge, the stored challenge result. handleResult parses the response. State code 5000033
 * with challengeInfo diverts to launchAegisChallenge, whose listener stores challengeResult and
 * calls sendRequest again. Fields such as callbackId, resultJson and challengeResult carry state
 * across these asynchronous steps, so one instance serves one call.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.aegis.AegisChallengeResult;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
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
 * 领礼包
 */
public class GetGiftRequest implements RequestManager.RequestListener {
	public static final int STATUS_SUCCESS = 200;

	public static final String CALLBACK_ID = "callbackId";
	public static final String GIFT_INFO = "giftInfo";
	public static final String ROLE_INFO = "roleInfo";
	public static final String AUTH_INFO = "authInfo";
	public static final String SCENE_ID = "sceneId";
	public static final String CAPTCHA = "captcha";
	public static final String CAPTCHA_KEY = "captchaKey";
	public static final String FROM = "from";
	public static final String SOURCE_TYPE = "sourceType";
	public static final String UT = "ut";
	private BridgeHost bridge;

	private String errorMessage;
	private JSONObject resultJson;

	private String callbackId;
	private boolean success;
	/**
	 * Read once in the constructor and sent only while challengeResult is still null, that is, on
	 * the first attempt.
	 */
	private String aegisInfo;
	private JSONObject requestParams;
	/**
	 * Null until a challenge completes; once it is set, every later sendRequest sends its JSON in
	 * place of aegisInfo.
	 */
	private AegisChallengeResult challengeResult;

	public GetGiftRequest(BridgeHost host, JSONObject requestParams) {
		bridge = host;
		aegisInfo = AegisHelper.getDatagram();
		this.requestParams = requestParams;
	}

	public void sendRequest() {
		try {
			// Recreated on each attempt, so a resend after a challenge starts again from a result
			// holding only the sceneId.
			resultJson = new JSONObject();
			if (requestParams.has(CALLBACK_ID)) {
				callbackId = requestParams.getString(CALLBACK_ID);
			}
			JSONObject authInfo = requestParams.optJSONObject(AUTH_INFO);
			JSONObject giftInfo = requestParams.getJSONObject(GIFT_INFO);
			resultJson.put(SCENE_ID, giftInfo.getString(SCENE_ID));

			String sceneId = giftInfo.getString(SCENE_ID);
			// roleInfo is read from giftInfo, not from the top-level params, and is sent as its
			// JSON text or as an empty string.
			JSONObject roleInfo = giftInfo.optJSONObject(ROLE_INFO);
			String ut = "";
			if (giftInfo.has(UT)) {
				ut = giftInfo.getString(UT);
			}
			int sourceType = 0;
			if (giftInfo.has(SOURCE_TYPE)) {
				sourceType = giftInfo.getInt(SOURCE_TYPE);
			}

			String roleInfoString = roleInfo != null ? roleInfo.toString() : "";
			String captcha = null;
			String captchaKey = null;

			// optString yields an empty string for an absent key, so with authInfo present both
			// values are non-null; without authInfo both stay null.
			if (authInfo != null) {
				captchaKey = authInfo.optString(CAPTCHA_KEY);
				captcha = authInfo.optString(CAPTCHA);
			}
			String apkSign = PackageUtil.getSignature(GlobalContext
					.getInstance().getApplication());
			if (apkSign == null) {
				apkSign = "";
			}
			
			// optInt gives 0 when the key is absent, and from == 1 overrides whatever was read;
			// for example, bundle_install_state 1 with from 1 sends 2.
			int downloadBundle = requestParams.optInt("bundle_install_state");
			if (requestParams.optInt(FROM) == 1) {
				downloadBundle = 2;
			}
			// Exactly one of the datagram and the challenge JSON is passed; the other argument is
			// null.
			if (challengeResult == null) {
				BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGetGiftRequest(sceneId, apkSign,
								captcha, captchaKey, sourceType, ut, roleInfoString, downloadBundle, aegisInfo, null), this);
			} else {
				BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getGetGiftRequest(sceneId, apkSign,
								captcha, captchaKey, sourceType, ut, roleInfoString, downloadBundle, null, challengeResult.toJSONObject().toString()), this);
			}
		} catch (JSONException e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
			// A parse failure answers the JS call at once, and no network request is sent.
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage, resultJson);
		}
	}

	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Responses of any other request type are ignored.
		if (request.getRequestType() == 4101) {
			handleResult(resultData, STATUS_SUCCESS);
		}
	}

	@Override
	public void onRequestError(Request request, Bundle resultData, int status, int msg, String message) {
		if (request.getRequestType() == 4101) {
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
				// A null parcelable or a missing bundle answers the JS call with a failure.
				challengeResult = (AegisChallengeResult) bundle.getParcelable("bundle_aegis_result");
				if (challengeResult != null) {
					// A challengeType of -1 ends the flow with the challenge's own message; any
					// other value resends with the stored result.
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
						// Returning here skips notifyGiftChange and the JS callback; the answer
						// comes later from the challenge listener or from the resent request.
						launchAegisChallenge(data.optString("challengeInfo"));
						return;
					}
				}
				retJson = BrivoViaClientJSBridge.handleGetGiftResult(
						resultJson, requestParams, originJson);
			} else {
				success = false;
				errorMessage = "网络连接失败,请确认后重试";
			}

			// Called with null when the response carried no data.
			BrivoViaClientJSBridge.notifyGiftChange(retJson);

		} catch (Exception e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
		}

		// 这两种返回码不回调JS
		String code = resultJson.optString("code");
		if (TextUtils.isEmpty(code) == false) {
			if (String.valueOf(5000370).equals(code) || String.valueOf(5000371).equals(code)) {
				return;
			}
		}

		// The bridge's result goes back as it is; otherwise callbackJS builds a reply from
		// success, errorMessage and resultJson.
		if (retJson != null) {
			NgLog.debug((Object) "%s callbackJS: %s", new Object[]{"Gift#", retJson});
			bridge.sendCallback(callbackId, retJson);
		} else {
			NgLog.debug((Object) "%s callbackJS: %s", new Object[]{"Gift#", resultJson});
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage,resultJson);
		}
	}

}
