/*
 * Treats a tap on the challenge's back button as a cancel. It builds a cancel message from the
 * view's callbackId, webViewId and openType, and sends it down the H5 or native dispatch path that
 * openType selects. It then asks ChallengeProxy to dismiss the challenge and closes the view.
 */
package cn.brivovia.aegissdk.h5challenge.ui;

import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.brivovia.aegissdk.message.ChallengeMsgType;
import cn.brivovia.aegissdk.challenge.ChallengeProxy;
import cn.brivovia.aegissdk.challenge.ResultMessageFactory;
import cn.brivovia.aegissdk.h5challenge.dispatch.ChallengeMessageDispatcher;

import java.util.HashMap;
import java.util.Map;

public final class BackButtonClickListener implements View.OnClickListener {
	final ChallengeView challengeView;
	
	public BackButtonClickListener(final ChallengeView challengeView) {
		this.challengeView = challengeView;
	}
	
	@Override
	public final void onClick(final View view) {
		try {
			final Map params = new HashMap<Object, Object>();
			params.put("callbackId", challengeView.callbackId);
			params.put("webViewId", challengeView.webViewId);
			params.put("openType", challengeView.openType);
			final Message cancelMsg = ResultMessageFactory.buildCancelMessage(params);
			// openType is compared with the message-type ids. A value matching neither sends no
			// cancel message, but the challenge is still dismissed.
			if(challengeView.openType.intValue() == ChallengeMsgType.H5C_RESULTMSG_FOR_H5.value) {
				ChallengeMessageDispatcher.dispatchForH5(cancelMsg);
			} else if(challengeView.openType.intValue() == ChallengeMsgType.H5C_RESULTMSG_FOR_NATIVE.value) {
				ChallengeMessageDispatcher.dispatchForNative(cancelMsg);
			}
			ChallengeProxy.dismissChallenge(challengeView.callbackId);
		}
		catch(final Exception ex) {
			Log.e("ChallengeView", "[closeNoCaptcha]Exception!", ex);
		}
		// This call sits outside the try, so the view closes even when building or dispatching the
		// cancel fails.
		challengeView.dismiss();
	}
}
