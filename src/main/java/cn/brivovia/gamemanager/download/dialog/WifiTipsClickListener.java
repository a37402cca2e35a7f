/*
 * Handles clicks in the mobile-data download prompt and stores the "never remind" choice. Both
 * buttons clear the shared confirm flag, release the checker's latch and close the dialog. The
 * flag is cleared first, so the dismiss listener does not release the latch a second time.
 */
package cn.brivovia.gamemanager.download.dialog;

import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import elritia.wk.R;

final class WifiTipsClickListener implements OnDialogClickListener {
    final CheckBox wifiCheckBox;
    /**
     * A single-element array shared with WifiTipsConfirmListener. It stays true until a button
     * clears it.
     */
    final boolean[] confirmedFlag;
    final WifiTipsDialog dialog;

    WifiTipsClickListener(WifiTipsDialog dialog, CheckBox wifiCheckBox, boolean[] confirmedFlag) {
        this.dialog = dialog;
        this.wifiCheckBox = wifiCheckBox;
        this.confirmedFlag = confirmedFlag;
    }

    @Override
    public final void onClick(CustomDialog dialog, View widget) {
        switch (widget.getId()) {
            // Toggling the checkbox only changes its state; the choice is read when a button is
            // pressed.
            case R.id.cb_wifi_tips:
                // 复选框状态改变
                return;

            case R.id.btn_left: {
                // Stores the inverse of the box, so ticking "never" writes false. State 15 in the
                // checker then skips this prompt.
                AppVersionStep.getInstance().getStorage().putBoolean("is_show_wifi_tips_dialog", !this.wifiCheckBox.isChecked());
                DensityUtil.showToast(R.string.toast_wifi_download);

                // Only the left button marks the user as agreeing; the right button leaves
                // userAgreed unchanged.
                this.dialog.checker.userAgreed = true;
                Map<String, String> map = new ConcurrentHashMap<String, String>(2);
                map.put("user_action", "AddWifiAutoDownload");
                map.put("cur_network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString());
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
                StatManager.getInstance().recordWithThree("btn_wifidialog", "all_all", "w", this.wifiCheckBox.isChecked() ? "gx" : "wx");
                // Cleared before the dialog is dismissed below, so the dismiss listener sees false
                // and does not count down again.
                this.confirmedFlag[0] = false;
                this.dialog.latch.countDown();
                break;
            }

            case R.id.btn_right: {
                boolean showTips = !this.wifiCheckBox.isChecked();
                AppVersionStep.getInstance().getStorage().putBoolean("is_show_wifi_tips_dialog", showTips);
                Map<String, String> map = new ConcurrentHashMap<String, String>(2);
                map.put("user_action", "ForceDownload");
                map.put("cur_network", NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()).toString());
                DownloadStat.reportAction(DownloadStat.ActionType.ACTION_DOWNLOAD_ADD_TASK, map);
                StatManager.getInstance().recordWithThree("btn_wifidialog", "all_all", "g", this.wifiCheckBox.isChecked() ? "gx" : "wx");

                this.confirmedFlag[0] = false;
                this.dialog.latch.countDown();
                break;
            }

            // Opens the free-flow page and returns without dismissing the dialog or releasing the
            // latch.
            case R.id.ll_free_flow_container: {
                GenericFramework.getInstance().getActivityManager().sendMessage("msg_open_free_flow_page");
                StatManager.getInstance().recordArgs("btn_fishcard", "xztx");
                return;
            }
        }
        // The CustomDialog parameter shadows the field here. Only the two button cases reach this
        // line.
        dialog.dismiss();
    }
}
