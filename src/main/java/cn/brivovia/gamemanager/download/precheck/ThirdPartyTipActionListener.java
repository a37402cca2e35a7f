/*
 * Handles the close and download buttons of the third-party tip dialog. Close only records a
 * statistic and dismisses the dialog. Download marks the bundle as passed and sends
 * download_start_download_app so the download restarts, after which ThirdPartyTipChecker skips the
 * tip for that bundle.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.OnDialogClickListener;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import elritia.wk.R;

final class ThirdPartyTipActionListener implements OnDialogClickListener {
    final ThirdPartyTipChecker checker;
    final Bundle bundle;
    final IResultListener resultListener;
    final boolean[] isTipOpen;
    final DownLoadItemDataWrapper dataWrapper;
    ThirdPartyTipActionListener(ThirdPartyTipChecker checker, final Bundle bundle
            , final IResultListener resultListener, final boolean[] isTipOpen
            , final DownLoadItemDataWrapper dataWrapper) {
        this.checker = checker;
        this.bundle = bundle;
        this.resultListener = resultListener;
        this.isTipOpen = isTipOpen;
        this.dataWrapper = dataWrapper;
    }

    @Override
    public void onDialogClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                StatManager.getInstance().recordArgs("third_type_tip_btn_close", dataWrapper.getGameIdStr());
                dialog.dismiss();
                isTipOpen[0] = false;
                break;
            case R.id.btn_download:
                // Set before the notification because the restarted check reads this flag from
                // this same bundle object and would otherwise show the tip again.
                bundle.putBoolean("bundle_download_third_part_check_passed", true);
                GenericFramework.getInstance().getEnvironment().sendNotificationForResult("download_start_download_app", bundle, resultListener);
                // Cleared before dismiss, so the dismiss listener sees false and does not record
                // this as a back press.
                isTipOpen[0] = false;
                dialog.dismiss();
                StatManager.getInstance().recordArgs("third_type_tip_btn_continue", dataWrapper.getGameIdStr());
                break;
        }
    }
}
