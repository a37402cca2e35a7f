/*
 * Finishes a thread report request. On success it records a success event, closes both the loading
 * dialog and the reason dialog, and shows a success toast. On error it logs the error and records
 * a failure event with the error code and message. It then closes only the loading dialog and
 * shows a retry toast.
 */
package cn.brivovia.modules.forum.util;

import android.os.Bundle;
import android.widget.Toast;

import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;

/**
 * Reads the thread id, context and choice dialog through the parent callback rather than holding
 * its own copies.
 */
final class CrimeReportRequestListener implements RequestManager.b {
    final CrimeReportCallback parent;
    final int position;
    final LoadingDialog loadingDialog;

    CrimeReportRequestListener(CrimeReportCallback parent, int position,
            LoadingDialog loadingDialog) {
        this.parent = parent;
        this.position = position;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle result) {
        StatManager.getInstance().recordPairs("tzjb_success", "tzid",
                String.valueOf(parent.threadId), "k1", String.valueOf(position));
        loadingDialog.dismiss();
        // The reason dialog is closed only here, on success.
        parent.dialog.dismiss();
        Toast.makeText(parent.context, "举报成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onRequestError(Request request, Bundle errorBundle, int errorCode,
            int errorSubCode, String msg) {
        StatLogger.logMessage("reportCrime onRequestError " + errorCode + " " + msg);
        // The failure event carries the reason number as k1, the error code as k2 and the server
        // message as k3.
        StatManager.getInstance().recordPairs("tzjb_fail", "tzid",
                String.valueOf(parent.threadId), "k1", String.valueOf(position), "k2",
                String.valueOf(errorCode), "k3", msg);
        // The reason dialog stays open on error, so the user can confirm again as the toast asks.
        loadingDialog.dismiss();
        Toast.makeText(parent.context, "举报失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
