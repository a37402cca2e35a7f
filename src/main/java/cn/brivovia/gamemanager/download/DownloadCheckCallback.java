/*
 * Receives the outcome of a download check, logs it as a stat event and forwards it to an optional
 * listener. Both outcomes report a check-success or check-fail event. They also add a "btn_down"
 * event when the check came from a download action. Finally they hand the listener the bundle
 * built by DownloadController.createCheckResultBundle from the pass flag and showMultiCheckRes.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 检测回调
 */
final class DownloadCheckCallback implements DownloadAssistant.DownloadCallback {
	final DownloadController controller;
	final boolean download;
	final IResultListener listener;
	/**
	 * Passed unchanged as the last argument of createCheckResultBundle for both outcomes.
	 */
	final boolean flag;

	DownloadCheckCallback(DownloadController _controller, boolean _download, IResultListener resultListener, boolean showMultiCheckRes) {
		controller = _controller;
		download = _download;
		listener = resultListener;
		flag = showMultiCheckRes;
	}

	@Override
	public final void onPassed(DownLoadItemDataWrapper wrapper) {
		DownloadStatReporter.reportWrapperError("action_check_success", wrapper, "");
		if (download) {
			DownloadStatReporter.reportWrapperError("btn_down", wrapper, "");
		}
		// With a null listener the stat reports are still sent.
		if (listener != null) {
			listener.onResult(DownloadController.createCheckResultBundle(controller, wrapper, true, flag));
		}
	}

	@Override
	public final void onRejected(DownLoadItemDataWrapper wrapper, String reason) {
		// Only the check-fail report carries the reason; the "btn_down" event always gets an empty
		// one.
		DownloadStatReporter.reportWrapperError("action_check_fail", wrapper, reason);
		if (download) {
			DownloadStatReporter.reportWrapperError("btn_down", wrapper, "");
		}
		if (listener != null) {
			listener.onResult(DownloadController.createCheckResultBundle(controller, wrapper, false, flag));
		}
	}
}
