/*
 * Finishes the right-button path of DialogButtonListener when no download record exists. It takes
 * the Game from the game-detail response, wraps it for the download helper and starts the
 * download. The download is tagged with the listener's sceneId, or "get_gift" when that is empty.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gameinfo.model.request.GameDetailParams;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class RequestCallback implements RequestManager.RequestListener2 {

	final DialogButtonListener parent;

	RequestCallback(DialogButtonListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onRequestFinished(Request request, Bundle content) {
		// The response bundle is expected to carry the Game parcelable under
		// GameDetailParams.GAME_KEY.
		Game game = (Game) content.getParcelable(GameDetailParams.GAME_KEY);
		DownLoadItemDataWrapper wrapper = DownLoadItemDataWrapper.wrapper(game);
		DownloadHelper.startDownload(wrapper, TextUtils.isEmpty(parent.sceneId) ? "get_gift" : parent.sceneId);
	}

	/**
	 * Errors are ignored: no download starts and the user gets no feedback, since the dialog has
	 * already been dismissed.
	 */
	@Override
	public final void onRequestError(Request request, Bundle data, int totalCount,
									 int resultCode, String msg) {
	}
}
