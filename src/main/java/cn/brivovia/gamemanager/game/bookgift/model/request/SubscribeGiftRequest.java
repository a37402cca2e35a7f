/*
 * Subscribes to a gift scene for a JS bridge call. subscribeGift reads callbackId and
 * giftInfo.sceneId, puts the sceneId into resultJson, and sends the sceneId with the app
 * signature, with itself as the listener. Both listener methods pass the response to handleResult.
 * handleResult builds the reply through handleSubscriResult or falls back to callbackJS, then
 * answers the JS call and logs it. Fields hold the call's state across the round trip, so each
 * instance serves one call.
 */
package cn.brivovia.gamemanager.game.bookgift.model.request;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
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
 * 预约礼包
 */
public class SubscribeGiftRequest implements RequestManager.RequestListener {

	public static final int STATUS_SUCCESS = 200;
	
	public static final String CALLBACK_ID = "callbackId";
	public static final String GIFT_INFO = "giftInfo";
	public static final String SCENE_ID = "sceneId";
	
	private BridgeHost bridge ;
	
	private String errorMessage;
	private JSONObject resultJson;
	
	private String callbackId;
	private boolean success;
	/**
	 * Stored so that handleResult can hand the original parameters to handleSubscriResult.
	 */
	private JSONObject requestParams;
	
	public SubscribeGiftRequest(BridgeHost bridge){
		this.bridge = bridge;
	}
	
	/**
	 * 预约礼包
	 */
	public void subscribeGift(JSONObject params) {
		try {
			resultJson = new JSONObject();
			requestParams = params;
			if (params.has(CALLBACK_ID)) {
				callbackId = params.getString(CALLBACK_ID);
			}
			JSONObject giftInfo = params.getJSONObject(GIFT_INFO);
			// getJSONObject and getString throw if giftInfo or sceneId is absent, which sends
			// control to the catch.
			resultJson.put(SCENE_ID, giftInfo.getString(SCENE_ID));
			
			String sceneId = giftInfo.getString(SCENE_ID);
			
			String apkSign = PackageUtil.getSignature(GlobalContext.getInstance().getApplication());
			// A null signature is sent as an empty string.
			if (apkSign == null){
				apkSign = "";
			}
			
			BrivoViaRequestManager
			.getInstance().execute(BrivoViaRequestFactory.getSubscribeGiftRequest(sceneId,apkSign), this);
		} catch (JSONException e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
		}
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only this request type is handled; any other type is ignored.
		if (request.getRequestType() == 4001) {
			handleResult(resultData, STATUS_SUCCESS);
		}
	}

	@Override
	public void onRequestError(Request request, Bundle resultData, int status, int msg, String message) {
		if (request.getRequestType() == 4001) {
			handleResult(resultData, status);
		}
	}
	
	private void handleResult(Bundle resultData, int status){
		JSONObject retJson = null;
		try {
			// A null bundle or an empty data string takes the no-data branch; for example, an
			// error callback without a body ends with the connection-failure message.
			if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
				JSONObject originJson = new JSONObject(resultData.getString("data"));
				retJson = BrivoViaClientJSBridge.handleSubscriResult(
						resultJson, requestParams, originJson);
			} else {
				success = false;
				errorMessage = "网络连接失败,请确认后重试";
			}
			
			// Also runs with retJson null on the no-data path.
			BrivoViaClientJSBridge.notifyGiftChange(retJson);
			
		} catch (Exception e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
		}
		if(retJson != null){
			bridge.sendCallback(callbackId, retJson);
			// This branch logs the raw response bundle, while the other branch logs the resultJson
			// it sent.
			NgLog.debug((Object) "%s SubscribeGiftRequest callbackJS: %s",
					new Object[]{"Gift#", resultData});
		}else{
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage,resultJson);
			NgLog.debug((Object) "%s SubscribeGiftRequest callbackJS: %s", new Object[]{"Gift#", resultJson});
		}
	}
	
}
