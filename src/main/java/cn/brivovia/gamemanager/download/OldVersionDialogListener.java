/*
 * Handles the result of the old-version download prompt. It clears the wrapper's old flag and
 * queues its download through DownloadAssistant with the task's forceUpdate flag and callback.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;

final class OldVersionDialogListener implements MessageBoxDialog.ResultListener {
	final OldVersionDownloadTask task;

	OldVersionDialogListener(OldVersionDownloadTask t) {
		task = t;
	}

	@Override
	public final void onConfirm() {
	}

	@Override
	public final void onResult(boolean isConfirm) {
		// isConfirm is not read, so each result queues the download. An exception from queuing is
		// logged and goes no further.
		try {
			task.wrapper.setIsOld(false);
			DownloadAssistant.addDownloadTask(task.wrapper, task.forceUpdate, task.callback);
		} catch (Exception e) {
			StatLogger.logException(e);
		}
	}
}
