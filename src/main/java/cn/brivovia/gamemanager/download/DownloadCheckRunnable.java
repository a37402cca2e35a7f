/*
 * Acts on a finished multi-item check held by a MultiCheckCallback. It announces the result, then
 * either starts the tasks on success or rejects every wrapper on failure. In both cases it ends by
 * logging and reporting the attempt.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadChecker;
import cn.brivovia.gamemanager.download.dialog.DownloadStorage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.List;

/**
 * 检测完成时执行的回调
 */
final class DownloadCheckRunnable implements Runnable {
	final MultiCheckCallback parent;
	final DownloadChecker.CheckResult result;

	DownloadCheckRunnable(MultiCheckCallback checkCB, DownloadChecker.CheckResult cr) {
		parent = checkCB;
		result = cr;
	}

	@Override
	public final void run() {
		// The check notification goes out before any task is started or any rejection is
		// delivered.
		DownloadAssistant.sendCheckNotification(false, parent.wrapper, result.success);
		if (result.success) {
			DownloadAssistant.checkAndStartTasks(parent.wrappers, parent.callback, result.userAgreed);
		} else {
			for (DownLoadItemDataWrapper item : (List<DownLoadItemDataWrapper>) parent.wrappers) {
				// Example: a result reason "abc" gives every wrapper the reason
				// "multi_reason_check_fail_abc".
				parent.callback.onRejected(item, "multi_reason_check_fail_" + result.reason);
			}
		}

		StatLogger.logInfo("Download### " + parent.wrapper.getGameName() + " check end result is:" + result.success);
		// Runs for both outcomes, with the result's reason and the parent wrapper's download path.
		DownloadStorage.reportAddTask(result.reason, parent.wrapper.downloadPath, parent.wrapper);
	}
}
