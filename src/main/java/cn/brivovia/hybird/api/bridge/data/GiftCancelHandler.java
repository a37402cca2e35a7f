/*
 * Sends a gift-subscription cancel request for a scene id taken from the JavaScript bridge and
 * reports the outcome back to the page. cancelGiftActivity stores the callback id, the request
 * parameters and a result object in fields, then executes request 4201 with this handler as
 * listener. Both the finished and error callbacks hand the response Bundle to handleCancelResult,
 * which builds the reply from those fields. The fields are overwritten on each call, so
 * overlapping calls on one instance would share them.
 */
package cn.brivovia.hybird.api.bridge.data;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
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
 * 取消订阅礼包
 */
public final class GiftCancelHandler implements RequestManager.RequestListener2 {

	JSONObject requestParams;
	String callbackId;
	boolean success;
	String errorMessage;
	JSONObject resultJson;

	private BrowserTab browserTab;

	public GiftCancelHandler(BrowserTab browserTab) {
		this.browserTab = browserTab;
	}

	/**
	 * A missing giftInfo or sceneId throws JSONException and is reported straight to the page as a
	 * failure, without any network request.
	 */
	public final void cancelGiftActivity(final JSONObject requestParams) {
		try {
			resultJson = new JSONObject();
			this.requestParams = requestParams;
			if (requestParams.has("callbackId")) {
				callbackId = requestParams.getString("callbackId");
			}
			JSONObject giftInfo = requestParams.getJSONObject("giftInfo");
			resultJson.put("sceneId", giftInfo.getString("sceneId"));
			final String sceneIds = giftInfo.getString("sceneId");
			String imei = DeviceInfoUtil.getImei(BrivoViaClientApplication.getUpgradedApplication()
					.getApplicationContext());
			// A null IMEI is sent as an empty string rather than left out.
			if (imei == null) {
				imei = "";
			}
			final String uniqueid = imei;
			NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
			Request request = new Request(4201);
			request.setRequestPath("/api/op.ka.activity.cancel");
			request.put("sceneIds", sceneIds);
			request.put("imei", uniqueid);
			requestManager.execute(request, this);
		} catch (JSONException e) {
			success = false;
			errorMessage = e.getMessage();
			StatLogger.error(e);
			handleCancelResult(null);
		}
	}

	@Override
	public final void onRequestFinished(Request request, Bundle resultData) {
		switch(request.getRequestType()) {
			case 4201:
				handleCancelResult(resultData);
				break;
		}
	}

	@Override
	public final void onRequestError(Request request, Bundle resultData, int statusCode, int errorType, String msg) {
		switch(request.getRequestType()) {
			case 4201:
				handleCancelResult(resultData);
				break;
		}
	}

	void handleCancelResult(Bundle resultData) {
		JSONObject jsonResult = null;
		try {
			// The response is used only when its data string is non-empty; otherwise a
			// network-failure message is prepared instead.
			if (resultData != null && !TextUtils.isEmpty(resultData.getString("data"))) {
				JSONObject tempObject = new JSONObject(resultData.getString("data"));
				jsonResult = BrivoViaClientJSBridge.handleUnsubscriResult(resultJson, requestParams, tempObject);
			} else {
				success = false;
				errorMessage = "网络连接失败,请确认后重试";
			}
			BrivoViaClientJSBridge.notifyGiftChange(jsonResult);
		} catch (Exception e) {
			success = false;
			errorMessage = e.getMessage();
			StatLogger.error(e);
		}
		// A parsed result goes back as raw JSON. Otherwise the page receives the success flag and
		// errorMessage together with resultJson, which holds the sceneId whenever giftInfo was
		// read.
		if (jsonResult != null) {
			JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, jsonResult);
		} else {
			BrivoViaClientJSBridge.callbackJS(browserTab, callbackId, success, errorMessage, resultJson);
		}

	}
}
