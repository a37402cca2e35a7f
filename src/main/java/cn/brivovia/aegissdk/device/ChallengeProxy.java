/*
 * Opens challenge dialogs and tracks each open one by callback id until its result arrives.
 * openH5Challenge and openNativeChallenge pack a request into a Bundle tagged with a bridge open
 * type, and openChallenge shows the dialog and records it. handleChallengeResult finds the dialog
 * for the reporting web view, builds a result message, dispatches it by the dialog's open type,
 * then forgets and dismisses the dialog. removeChallenge drops an entry without dispatching
 * anything.
 */
package cn.brivovia.aegissdk.device;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.webkit.WebView;

import cn.brivovia.aegissdk.message.BridgeMessageType;
import cn.brivovia.aegissdk.h5challenge.dispatch.MessageDispatcher;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeDialog;
import cn.brivovia.aegissdk.h5challenge.ui.ChallengeWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 打开云控验证页面的代理
 */
public class ChallengeProxy {
	
	/*
	 * 打开中的ChallengeDialog按callbackId记录在此处
	 *  */
	private static Map<String, ChallengeDialog> pendingChallenges = new ConcurrentHashMap<String, ChallengeDialog>(8);
	
    /**
     * The map key is read from the dialog's web view after show, not from args. A second dialog
     * with the same callback id replaces the earlier entry.
     */
    private static void openChallenge(final Context context, Bundle args) {
        final ChallengeDialog dialog = new ChallengeDialog();
        dialog.show(context, args);
        
        if (pendingChallenges == null) {
        	pendingChallenges = new HashMap<String, ChallengeDialog>(8);
        }
        
        String callbackId = dialog.getWebView().getCallBackId();
        pendingChallenges.put(callbackId, dialog);
    }
    
    /**
     * 打开H5c云控页面
     * @param context
     * @param clz 不能为null
     * @param webViewId 触发云控行为的webview对应的id
     * @param callbackID 触发云控行为的callbackID
     * @param hcUrl 验证URL
     * @param hcParams url参数
	 * @return 是否打开成功
     */
    public static boolean openH5Challenge(final Context context, final Class clz, long webViewId, String callbackID, String hcUrl, String hcParams) {
        // A null context or clz returns false and opens nothing; hcUrl and hcParams are passed on
        // without checks.
        if(context == null) {
            Log.e("ChallengeProxy", "context参数不能为null", null);
            return false;
        }
        if(clz == null) {
            Log.e("ChallengeProxy", "clz参数不能为null", null);
            return false;
        }
        
        Bundle bundle = new Bundle();
        bundle.putInt("openType", BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue());
        bundle.putString("callbackId", callbackID);
        bundle.putString("hcUrl", hcUrl);
        // The URL parameters travel under the challengeSig key, not under a key named after
        // hcParams.
        bundle.putString("challengeSig", hcParams);
        bundle.putLong("webViewId", webViewId);

        openChallenge(context, bundle);
        return true;
    }
    
    /**
     * 打开Native云控页面
     * @param context
     * @param callbackID 触发云控行为的callbackID
     * @param hcUrl 验证URL
     * @param hcParams url参数
	 * @return 是否打开成功
     */
    public static boolean openNativeChallenge(final Context context, String callbackID, String hcUrl, String hcParams) {
        if(context == null) {
            Log.e("ChallengeProxy", "context参数不能为null", null);
            return false;
        }

        // Native requests carry no webViewId, so this bundle has none.
        Bundle bundle = new Bundle();
        bundle.putInt("openType", BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue());
        bundle.putString("callbackId", callbackID);
        bundle.putString("hcUrl", hcUrl);
        bundle.putString("challengeSig", hcParams);

        openChallenge(context, bundle);
        return true;
    }

	/**
	 * @param callBackId
	 * @return 返回是否存在这么一个Dialog，同时删除已存储着的dialog
	 */
	public static boolean removeChallenge(Object callBackId) {
		// Any key type is accepted. A null id returns false rather than reaching the
		// ConcurrentHashMap, which rejects null keys.
		if (callBackId != null && pendingChallenges != null) {
			return pendingChallenges.remove(callBackId) != null;
		}
		return false;
	}

    /**
     * 云控结果返回后调用以取消状态保持 此操作会回调到H5或Native
     */
    public static boolean handleChallengeResult (Map<String, Object> jsonMap, WebView webView) {
    	// A null map returns true without touching any dialog; only an unknown callback id returns
    	// false.
    	if (jsonMap != null) {
    		
    		// The web view must be a ChallengeWebView, otherwise this cast throws
    		// ClassCastException.
    		String callBackId = ( (ChallengeWebView) webView ).getCallBackId();
    		ChallengeDialog dialog = pendingChallenges.get(callBackId);
    		
    		if (dialog == null) {
    			return false;
    		}

			Message message = ChallengeMessages.buildResultMessage(jsonMap, dialog);
			int openType = dialog.getOpenType();
    		
            if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_H5.getValue()) {
            	MessageDispatcher.sendToNative(message);
            } else if (openType == BridgeMessageType.H5C_RESULTMSG_FOR_NATIVE.getValue()) {
            	MessageDispatcher.sendToH5(message);
            }
            
            if (dialog != null) {
            	// The entry is removed before the dismiss, so a repeated result for the same
            	// callback id finds no dialog and returns false.
            	pendingChallenges.remove(callBackId);
            	dialog.dismissDialog();
            }
    	}
    	return true;
    }
}
