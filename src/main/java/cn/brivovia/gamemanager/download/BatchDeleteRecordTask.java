/*
 * Deletes a list of download records off the UI thread and then announces each deletion.
 * doInBackground clears and removes every record through DownloadAssistant. onPostExecute then
 * sends two events for each record, in list order: a cancel event, then a delete-complete event,
 * each carrying the record under "download_record". In the main process these go through the
 * framework's app context; in any other process they go through the IPC notification transfer.
 */
package cn.brivovia.gamemanager.download;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;

import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;

import java.util.List;

final class BatchDeleteRecordTask extends AsyncTask<Object, Integer, Object> {
	/**
	 * Raw list: every element is cast to DownloadRecord for deletion and to Parcelable for the
	 * notifications.
	 */
	final List records;
	final boolean deleteFile;

	BatchDeleteRecordTask(List rs, boolean df) {
		super();
		records = rs;
		deleteFile = df;
	}

	/**
	 * Wraps execute(), and an AsyncTask instance can run only once, so each batch needs a new
	 * task.
	 */
	final void startDelete() {
		execute();
	}

	@Override
	protected final Object doInBackground(Object... p) {
	    // A null or empty list does no work, and onPostExecute repeats the same check, so no
	    // events are sent either.
	    if (null == records || records.size() <= 0) 
		    return null;
		for (int i = 0; i < records.size(); ++i) {
			DownloadAssistant.clearRecord((DownloadRecord) records.get(i));
			DownloadAssistant.removeRecord((DownloadRecord) records.get(i), deleteFile);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean isMainProcess = ProcessInfo.getInstance().isMainProcess();
		
		if (null == records || records.size() <= 0) 
			return;
		
		for (int i = 0; i < records.size(); ++i) {
			if (isMainProcess) {
				Bundle data = new Bundle();
				data.putParcelable("download_record", (Parcelable) records.get(i));
				// Cancel goes out before delete-complete. DownloadStateManager drops the matching
				// wrappers on either one.
				GenericFramework.getInstance().getAppContext().sendNotification(BizMessage.obtain("base_biz_download_event_cancel", data));
				GenericFramework.getInstance().getAppContext().sendNotification(BizMessage.obtain("base_biz_delete_download_record_complete", data));
			} else {
				IPCNotificationTransfer.sendNotification("base_biz_download_event_cancel", "download_record", (Parcelable) records.get(i));
				IPCNotificationTransfer.sendNotification("base_biz_delete_download_record_complete", "download_record", (Parcelable) records.get(i));
			}
		}

	}
}
