/*
 * Handles the two buttons of the gift download dialog built by GetGiftController. The left button
 * only closes the dialog. The right button has two paths. With no download record, it fetches the
 * game's detail over the network and hands the result to RequestCallback. With a record in state
 * 3, it resumes that download on an IO thread through DownloadTask.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import android.view.View;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api.ApiRequests;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import elritia.wk.R;

final class DialogButtonListener implements OnDialogClickListener {

	/**
	 * Null means no local download exists yet, which selects the network-fetch path on the right
	 * button.
	 */
	final DownloadRecord downloadRecord;
	final Game game;
	/**
	 * Passed on as the download source tag by RequestCallback; GetGiftController fills it with the
	 * stat value a1.
	 */
	final String sceneId;

	DialogButtonListener(DownloadRecord downloadRecord, Game game, String sceneId) {
		this.downloadRecord = downloadRecord;
		this.game = game;
		this.sceneId = sceneId;
	}

	@Override
	public final void onClick(CustomDialog dialog, View root) {
		switch (root.getId()) {
			case R.id.btn_left:
				dialog.dismiss();
				break;
			case R.id.btn_right:
				if (downloadRecord == null) {
					Request request = ApiRequests.getGameDetail(game.getGameIdStr(), false);
					NetworkRequestManager.getInstance().execute(request, new RequestCallback(this));
					dialog.dismiss();
				} else if (downloadRecord.downloadState == 3) {
					TaskExecutor.execute(new DownloadTask(this, ThreadType.IO));
					dialog.dismiss();
				}
				break;
		}
	}
}
