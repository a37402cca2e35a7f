/*
 * Turns challenge outcomes into android.os.Message objects. buildCancelMessage describes a user
 * cancel from a raw result map, and buildResultMessage describes a finished challenge, taking its
 * routing fields from the open dialog. Both store the outcome under result and msg and set what
 * from the open type. An open type matching neither bridge value leaves what at 0.
 */
package cn.brivovia.aegissdk.device;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.brivovia.aegissdk.message.BridgeMessageType;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeDialog;

import java.util.Map;

public class ChallengeMessages {
	
	private final static String TAG = "f";

	public static Message buildCancelMessage(Map<String, Object> challengeResultData) {
		Object challengeTypeObject = challengeResultData.get("challengeType");
		// String.valueOf turns a missing challengeData into the text "null" rather than a null
		// reference.
		String challengeData = String.valueOf(challengeResultData.get("challengeData"));
		Object webViewIdObject = challengeResultData.get("webViewId");
		Object callbackIdObject = challengeResultData.get("callbackId");
		Object openTypeObject = challengeResultData.get("openType");

		// Only this cast is guarded: a webViewId that is not a Long is logged and left null. The
		// callbackId, openType and challengeType casts below throw ClassCastException on a wrong
		// type.
		Long webViewId = null;
		if (webViewIdObject != null) {
			try {
				webViewId = (Long) webViewIdObject;
			} catch (Exception e) {
				Log.e(TAG,
						"Faild when get webViewId, can't be cast into long value");
			}
		}

		String callbackId = null;
		if (callbackIdObject != null) {
			callbackId = (String) callbackIdObject;
		}

		// -1 marks a missing value; an openType of -1 matches neither bridge value, so what stays
		// 0.
		int openType = -1;
		if (openTypeObject != null) {
			openType = (Integer) openTypeObject;
		}

		int challengeType = -1;
		if (challengeTypeObject != null) {
			challengeType = (Integer) challengeTypeObject;
		}
		
		Message message = new Message();
		Bundle bundle = new Bundle();
		// putSerializable stores the boxed Long, so a missing id stays null in the bundle instead
		// of becoming 0.
		bundle.putSerializable("webViewId", webViewId);
		bundle.putString("callbackId", callbackId);
		bundle.putString("challengeData", challengeData);
		bundle.putInt("challengeType", challengeType);

		bundle.putBoolean("result", false);
		bundle.putString("msg", "您取消了验证");

		if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue()) {
			message.what = BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue();
		} else if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue()) {
			message.what = BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue();
		}

		message.setData(bundle);
		return message;
	}

	public static Message buildResultMessage(Map<String, Object> jsonMap, ChallengeDialog dialog) {
		String challengeData = (String)jsonMap.get("challengeData");
		// Both casts throw on a wrong type. challengeType is written only when present, so readers
		// of the bundle must handle its absence.
		Integer challengeType = (Integer)jsonMap.get("challengeType");

		Message message = new Message();
		Bundle bundle = new Bundle();
		
		if(challengeType != null){
			bundle.putInt("challengeType", challengeType);
		}
		bundle.putString("challengeData", challengeData);
		bundle.putBoolean("result", true);
		bundle.putString("msg", "done");
		
		// Without a dialog the message carries no webViewId, callbackId or openType, and what
		// stays 0.
		if (dialog != null) {
			int openType = dialog.getOpenType();
			bundle.putLong("webViewId", dialog.getWebViewId());
			bundle.putString("callbackId", dialog.getCallbackId());
			bundle.putInt("openType", openType);

			if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue()) {
				message.what = BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue();
			} else if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue()) {
				message.what = BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue();
			}
		}
		
		message.setData(bundle);
		return message;
	}
}
