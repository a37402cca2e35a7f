/*
 * Wraps a result listener and reacts to the phase marker carried under the "call_back" key. Before
 * a request it shows a login loading dialog. When the callback is about to run it dismisses that
 * dialog, and on the final callback it forwards the bundle to the wrapped listener. Bundles
 * without the key are forwarded directly, and unrecognised marker values are dropped.
 */
package cn.brivovia.gamemanager.pullup;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.FrameworkRuntime;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.ToastUtil;

import elritia.wk.R;

class PullUpFilter$5 extends IResultListener {
	/**
	 * Created on the first request phase and reused for later shows, so repeated requests do not
	 * stack dialogs.
	 */
	LoadingDialog aDialog;
	final PullUpFilter this$0;
	final IResultListener iResultListener;
	
	PullUpFilter$5(PullUpFilter pullUpFilter, IResultListener listener) {
		super();
		this.this$0 = pullUpFilter;
		this.iResultListener = listener;
	}
	
	
	@Override
	public void onResult(Bundle result) {
		if (result.containsKey("call_back")) {
			if ("will_request_method".equals(result.get("call_back"))) {
				if (aDialog == null) {
					// The dialog is attached to whichever activity is current when it is first
					// created, with the localized logging-in text.
					aDialog = ToastUtil.createLoadingDialog(FrameworkRuntime.getInstance().getEnvironment().getCurrentActivity(), BrivoViaClientApplication.getInstance().getResources().getString(R.string.account_logining));
				}
				ToastUtil.showDialog(aDialog);
			} else if ("will_callback_method".equals(result.get("call_back"))) {
				ToastUtil.dismissDialog(aDialog);
			} else if ("call_back_method".equals(result.get("call_back"))) {
				if (iResultListener != null) {
					iResultListener.onResult(result);
				}
			}
		} else {
			// A null wrapped listener means results are silently ignored.
			if (iResultListener != null) {
				iResultListener.onResult(result);
			}
		}
	}
}
