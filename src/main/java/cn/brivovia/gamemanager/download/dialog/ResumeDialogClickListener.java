/*
 * Handles the buttons of the not-on-Wi-Fi resume dialog that ResumeDownloadRunnable builds. The
 * dialog is dismissed first for any clicked view. The left button reports a cancel under the
 * add-task action, and the right button reports a forced download under the resume-task action and
 * then tells the handler to proceed. Both reports include the current network type.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.view.View;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.uilib.adapter.dialog.base.BaseDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elritia.wk.R;

final class ResumeDialogClickListener
        implements OnDialogClickListener {

    @Override
    public final void onClick(BaseDialog dialog, View view) {
        Map<String, String> map;
        dialog.dismiss();
        // Any view id other than the two buttons only closes the dialog, so nothing is reported
        // and the download is not resumed.
        switch (view.getId()) {
            case R.id.btn_left:
                map = new ConcurrentHashMap<String, String>();
                map.put("user_action", "CancelResumeDownload");
                map.put("cur_network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString());
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
                break;

            default:
                break;
            case R.id.btn_right:
                map = new ConcurrentHashMap<String, String>();
                map.put("user_action", "ForceDownload");
                map.put("cur_network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString());
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_RESUME_TASK, map);
                // Called after the stat is reported, so the forced-download action is recorded
                // even if proceeding fails.
                owner.proceedWithDownload();
                break;
        }
    }

    final DownloadResumeHandler owner;


    ResumeDialogClickListener(DownloadResumeHandler downloadresumehandler) {
        owner = downloadresumehandler;
    }
}
