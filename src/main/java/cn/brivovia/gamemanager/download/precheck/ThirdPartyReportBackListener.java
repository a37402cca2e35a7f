/*
 * Records a back event when the report dialog is dismissed while the shared flag is still true,
 * that is, when no button handler has cleared it, as with a back-key cancel allowed by cancelable.
 */
package cn.brivovia.gamemanager.download.precheck;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

final class ThirdPartyReportBackListener implements CustomDialog.OnDismissListener {
    final ThirdPartyTipChecker checker;
    final boolean[] isTipOpen;
    final DownLoadItemDataWrapper dataWrapper;

    ThirdPartyReportBackListener(ThirdPartyTipChecker checker, final boolean[] isTipOpen
            , final DownLoadItemDataWrapper dataWrapper) {
        this.checker = checker;
        this.isTipOpen = isTipOpen;
        this.dataWrapper = dataWrapper;
    }

    @Override
    public void onDismiss() {
        if (isTipOpen[0]) {
            StatManager.getInstance().recordArgs("third_type_report_btn_back", dataWrapper.getGameIdStr());
        }

    }
}
