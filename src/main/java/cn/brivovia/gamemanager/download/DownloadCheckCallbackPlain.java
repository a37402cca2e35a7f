/*
 * Same check-outcome handling as DownloadCheckCallback, minus the multi-check display flag. Each
 * outcome is reported as a stat event, and a "btn_down" event is added when the download flag is
 * set. The listener, if any, then receives the result bundle from
 * DownloadController.createCheckResultBundle.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

/**
 * 检测回调
 */
final class DownloadCheckCallbackPlain implements DownloadAssistant.DownloadCallback {
    final DownloadController controller;
    final boolean download;
    final IResultListener listener;

    DownloadCheckCallbackPlain(DownloadController _controller, boolean _download, IResultListener resultListener) {
        controller = _controller;
        download = _download;
        listener = resultListener;
    }

    @Override
    public final void onPassed(DownLoadItemDataWrapper wrapper) {
        DownloadStatReporter.reportWrapperError("action_check_success", wrapper, "");
        // The stat events are sent whether or not a listener was given.
        if (download) {
            DownloadStatReporter.reportWrapperError("btn_down", wrapper, "");
        }
        if (listener != null) {
            // null fills the slot where the other variant passes its showMultiCheckRes flag.
            listener.onResult(DownloadController.createCheckResultBundle(controller, wrapper, true, null));
        }
    }

    @Override
    public final void onRejected(DownLoadItemDataWrapper wrapper, String reason) {
        // The rejection reason goes only into the check-fail report, not into the "btn_down" event
        // or the listener bundle.
        DownloadStatReporter.reportWrapperError("action_check_fail", wrapper, reason);
        if (download) {
            DownloadStatReporter.reportWrapperError("btn_down", wrapper, "");
        }
        if (listener != null) {
            listener.onResult(DownloadController.createCheckResultBundle(controller, wrapper, false, null));
        }
    }
}
