/*
 * Treats the Back key on the challenge dialog like the back button. It sends a cancel message for
 * the view's callback through the H5 or native dispatcher that openType chooses. It then asks
 * ChallengeProxy to dismiss the challenge and closes the view.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.brivovia.aegissdk.message.ChallengeMsgType;
import cn.brivovia.aegissdk.challenge.ChallengeProxy;
import cn.brivovia.aegissdk.challenge.ResultMessageFactory;
import cn.brivovia.aegissdk.h5challenge.dispatch.ChallengeMessageDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
	final ChallengeView challengeView;
	
	public BackKeyListener(final ChallengeView challengeView) {
		this.challengeView = challengeView;
	}
	
	@Override
	public final	boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		// Only the Back key triggers the cancel; every other key skips this block.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				final Map params = new HashMap<Object, Object>();
				params.put("callbackId", challengeView.callbackId);
				params.put("webViewId", challengeView.webViewId);
				params.put("openType", challengeView.openType);
				final Message cancelMsg = ResultMessageFactory.buildCancelMessage(params);
				if(challengeView.openType.intValue() == ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value) {
					ChallengeMessageDispatcher.dispatchForH5(cancelMsg);
				}
				else if(challengeView.openType.intValue() == ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value) {
					ChallengeMessageDispatcher.dispatchForNative(cancelMsg);
				}
				ChallengeProxy.dismissChallenge(challengeView.callbackId);
			} catch (final Exception ex) {
				Log.e("ChallengeView", "[closeNoCaptcha]Exception!", ex);
			}
			// This runs after the catch, so the view is closed even when the cancel message could
			// not be sent.
			challengeView.dismiss();
		}
		// Returning false leaves the event unconsumed, for Back as well as other keys, so the
		// dialog's own key handling still runs.
		return false;
	}

}
