/*
 * Fires when an install-state query takes too long and reports state 2 for the waiting listener.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.os.Handler;
import android.os.Message;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;

final class TimeoutHandler extends Handler {

	final GetGiftController controller;

	TimeoutHandler(GetGiftController controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		//提醒超时
		IResultListener listener = (IResultListener) msg.obj;
		controller.notifyInstallResult(2, listener);
		StatLogger.log("gift getInstall ipc overtime");
	}
}
