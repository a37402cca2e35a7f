/*
 * Sends one server request for a gift scene on behalf of a JS bridge call, then answers that call
 * through the BridgeHost once a response or a failure arrives. dredgeGift reads callbackId and
 * giftInfo.sceneId, puts the sceneId into resultJson and registers itself with
 * BrivoViaRequestManager as the listener. Both listener methods hand the response to handleResult.
 * Instance fields carry the call's state across that round trip, so each instance serves one call.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开通领礼包资格
 */
public class DredgeGiftRequest implements RequestManager.RequestListener {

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
	 * Kept so that handleResult can pass the original parameters to handledredgeGiftResult.
	 */
	private JSONObject requestParams;
	
	public DredgeGiftRequest(BridgeHost bridge){
		this.bridge = bridge;
	}
	
	/**
	 * 开通领礼包资格
	 */
	public void dredgeGift(JSONObject params) {
		try {
			resultJson = new JSONObject();
			requestParams = params;
			// Without a callbackId key the field stays null and is passed on as it is.
			if (params.has(CALLBACK_ID)) {
				callbackId = params.getString(CALLBACK_ID);
			}
			// getJSONObject and getString throw when giftInfo or sceneId is absent, which lands in
			// the catch below.
			JSONObject giftInfo = params.getJSONObject(GIFT_INFO);
			resultJson.put(SCENE_ID, giftInfo.getString(SCENE_ID));
			
			String sceneId = giftInfo.getString(SCENE_ID);
			
			BrivoViaRequestManager.getInstance().execute(
					BrivoViaRequestFactory.getDredgeGiftRequest(sceneId), this);
		} catch (JSONException e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
			// With a null bundle, handleResult takes its no-data branch, so the JS side gets a
			// failure callback carrying the connection-failure text rather than the exception
			// message.
			handleResult(null, STATUS_SUCCESS);
		}
	}
	
	@Override
	public void onRequestFinished(Request request, Bundle resultData) {
		// Only responses of this request type are handled; other types that reach this listener
		// are ignored.
		if (request.getRequestType() == 3801) {
			handleResult(resultData, STATUS_SUCCESS);
		}
	}

	@Override
	public void onRequestError(Request request, Bundle resultData, int status, int msg, String message) {
		if (request.getRequestType() == 3801) {
			handleResult(resultData, status);
		}
	}
	
	private void handleResult(Bundle resultData, int status){
		JSONObject retJson = null;
		try {
			if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
				JSONObject originJson = new JSONObject(resultData.getString("data"));
				retJson = BrivoViaClientJSBridge.handledredgeGiftResult(
						resultJson, requestParams, originJson);
			} else {
				success = false;
				errorMessage = "网络连接失败,请确认后重试";
			}
			
			// Also reached with retJson still null when no data came back.
			BrivoViaClientJSBridge.notifyGiftChange(retJson);
			
		} catch (Exception e) {
			success = false;
			errorMessage = e.getMessage();
			NgLog.warn(e);
		}
		// A non-null bridge result is sent verbatim; otherwise callbackJS builds a reply from
		// success, errorMessage and resultJson.
		if(retJson != null){
			bridge.sendCallback(callbackId, retJson);
		}else{
			BrivoViaClientJSBridge.callbackJS(bridge, callbackId, success, errorMessage,resultJson);
		}
	}

}
