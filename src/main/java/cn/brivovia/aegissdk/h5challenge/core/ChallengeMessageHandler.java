/*
 * Delivers challenge results to native callers on the main looper that H5ChallengeManager gives
 * it. A result message carries a callbackId in its Bundle. The handler looks up the callback that
 * popH5Challenge registered under that id, removes the entry from the shared pendingCallbacks map,
 * and passes result, msg, challengeData and challengeType to onResult.
 */
package cn.brivovia.aegissdk.h5challenge.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.brivovia.aegissdk.message.ChallengeMsgType;
import cn.brivovia.aegissdk.h5challenge.inter.IH5ChallengeCallBack;

final class ChallengeMessageHandler extends Handler {
	final H5ChallengeManager manager;
	ChallengeMessageHandler(H5ChallengeManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		// Only H5C_RESULTMSG_FOR_NATIVE is handled; any other id that fromId maps is logged as
		// unexpected.
		final ChallengeMsgType	type = ChallengeMsgType.fromId(msg.what);
		switch(type) {
			case H5C_RESULTMSG_FOR_NATIVE: {
				final Bundle data = msg.getData();
				final String callbackId = data.getString("callbackId");
				Log.i("H5ChallengeComp", String.format("[getH5NcCallBack]callbackId=[%s]", callbackId));
				IH5ChallengeCallBack callback = callbackId != null ?
						(IH5ChallengeCallBack) (manager.pendingCallbacks.get(callbackId)) : null;
				if(callback == null) {
					Log.w("H5ChallengeComp", "[getH5NcCallBack]callback is null");
				}
				// The entry is removed even when no callback was found, so the first result
				// message consumes the id and a later message with the same id finds nothing.
				if(callbackId != null) {
					manager.pendingCallbacks.remove(callbackId);
				}
				final boolean result = data.getBoolean("result");
				final String rst_msg = data.getString("msg");
				final String challengeData = data.getString("challengeData");
				final int challengeType = data.getInt("challengeType");
				// An exception thrown by the caller's onResult is logged and does not escape
				// handleMessage.
				try	{
					if(callback != null) {
						callback.onResult(result, rst_msg, challengeData, challengeType);
						Log.i("H5ChallengeComp", "[handleH5NcMessage]callback onResult finished!");
					} else {
						Log.e("H5ChallengeComp", "[handleH5NcMessage]Fail to get callback instance, null reference!");
					}
				}	catch (final Exception ex){
					Log.e("H5ChallengeComp", "[handleH5NcMessage]Exception!", ex);
				}
				break;
			}
			default: {
				Log.e("H5ChallengeComp", String.format("[handleMessage] unexpected message type!msgid=[%s]", msg.what));
				break;
			}
		}
	}
}
