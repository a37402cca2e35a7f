/*
 * Resume handler whose choices act on two records. Restarting deletes the new record through
 * DownloadAssistant. Starting and proceeding both run the pre-download check with the error code
 * and message given at construction.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.dialog.DownloadResumeHandler;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

final class DownloadRemoveTask extends DownloadResumeHandler {
	final DownloadRecord newRecord;
	final int errorCode;
	final String errorMessage;

	DownloadRemoveTask(long l, DownloadRecord dr1, DownloadRecord dr2, int ec, String em) {
		// The long and the first record go to DownloadResumeHandler; only the second record is
		// kept here.
		super(l, dr1);
		newRecord = dr2;
		errorCode = ec;
		errorMessage = em;
	}

	@Override
	public final void restartDownload() {
		DownloadAssistant.deleteDownloadRecord(newRecord, false);
	}

	@Override
	public final void startDownload() {
		// Same call as proceedWithDownload, so both choices behave alike.
		DownloadAssistant.preDownloadWithCheck(errorCode, errorMessage);
	}

	@Override
	public final void proceedWithDownload() {
		DownloadAssistant.preDownloadWithCheck(errorCode, errorMessage);
	}
}
