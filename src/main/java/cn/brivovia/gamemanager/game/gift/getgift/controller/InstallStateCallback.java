/*
 * Receives the IPC reply to an install-state query for one game and forwards the result to
 * GetGiftController. On success it works out the state from InstalledGamesManager's
 * installed-games map. On failure it reports state 2. Either way it cancels the pending timeout
 * messages on the controller's handler.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.os.Bundle;

import cn.brivovia.framework.ipc.IPCCallback;
import cn.brivovia.gamemanager.game.gameinfo.model.InstalledGamesManager;
import cn.brivovia.gamemanager.game.packagemanager.InstalledGameInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.concurrent.ConcurrentHashMap;

public final class InstallStateCallback extends IPCCallback {

	final int gameId;
	final GetGiftController controller;
	final IResultListener listener;

	public InstallStateCallback(GetGiftController controller, int gameId, IResultListener listener) {
		this.controller = controller;
		this.gameId = gameId;
		this.listener = listener;
	}

    @Override
	public final void onCallback(Bundle bundle) {
		boolean success = bundle.getBoolean("result");
        if (success) {
			ConcurrentHashMap<String, InstalledGameInfo> installedGameList =
					InstalledGamesManager.getInstance().getInstalledGameListMap();
			int state = GetGiftController.getInstallState(gameId, installedGameList);
			// Notifying before removing the timeout is harmless if the timeout fires in between,
			// because notifyInstallResult delivers to a listener only once.
			controller.notifyInstallResult(state, listener);
			// removeMessages(0) drops every pending what-0 message on the handler, including
			// timeouts queued for other listeners.
			controller.timeoutHandler.removeMessages(0);
			StatLogger.log("gift getInstall: ipc callback success");
		} else {
			// A failed IPC call reports 2, the same value as a formal-version install, rather than
			// leaving the listener waiting.
			controller.notifyInstallResult(2, listener);
			controller.timeoutHandler.removeMessages(0);
			StatLogger.log("gift getInstall: ipc callback fail");
		}
	}
}
