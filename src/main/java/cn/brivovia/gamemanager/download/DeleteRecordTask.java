/*
 * Single-record counterpart of the batch delete. The record is cleared and removed in the
 * background. On completion, a cancel event and a delete-complete event carrying it under
 * "download_record" are sent, locally in the main process or over IPC otherwise. The task has no
 * start helper, so callers run it with execute().
 */
package cn.brivovia.gamemanager.download;

import android.os.AsyncTask;
import android.os.Bundle;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

final class DeleteRecordTask extends AsyncTask<Object, Integer, Object> {
	final DownloadRecord record;
	final boolean deleteFile;

	DeleteRecordTask(DownloadRecord r, boolean df) {
		super();
		record = r;
		deleteFile = df;
	}

	@Override
	protected final Object doInBackground(Object... p) {
		// clearRecord runs before removeRecord, the same order the batch task uses. deleteFile
		// only affects what removeRecord is told.
		DownloadAssistant.clearRecord(record);
		DownloadAssistant.removeRecord(record, deleteFile);
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The process is checked when the task completes, not when it is built.
		if (ProcessInfo.getInstance().isMainProcess()) {
			Bundle data = new Bundle();
			data.putParcelable("download_record", record);
			GenericFramework.getInstance().getAppContext().sendNotification(BizMessage.obtain("base_biz_download_event_cancel", data));
			GenericFramework.getInstance().getAppContext().sendNotification(BizMessage.obtain("base_biz_delete_download_record_complete", data));
		} else {
			IPCNotificationTransfer.sendNotification("base_biz_download_event_cancel", "download_record", record);
			IPCNotificationTransfer.sendNotification("base_biz_delete_download_record_complete", "download_record", record);
		}
	}
}
