/*
 * Resumes a game's pending download off the UI thread, working from the game held by its parent
 * DialogButtonListener.
 */
package cn.brivovia.gamemanager.game.gift.getgift.controller;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.download.model.DownloadDatabase;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.storage.db.DbManager;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class DownloadTask extends BaseTask {
	
	final DialogButtonListener parent;

	DownloadTask(DialogButtonListener parent, ThreadType threadType) {
		super(threadType);
		this.parent = parent;
	}

	@Override
	public final void run() {
		// The record is looked up fresh from the database rather than reused from the listener, so
		// the current stored state is what gets resumed.
		DownloadDatabase database = DbManager.getDao(DownloadDatabase.class);
		DownloadRecord record = database.getRecordByGameId(parent.game.getGameId());
		// When no record exists for the game id, the task ends silently.
		if (record != null) {
			DownloadHelper.resumeDownload(record, "get_gift");
		}
	}
}
