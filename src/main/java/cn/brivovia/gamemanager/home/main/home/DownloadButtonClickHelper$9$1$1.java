package cn.brivovia.gamemanager.home.main.home;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

/**
 * Handles the result of SDK initialisation that runs after a payment attempt did not succeed. On
 * success it starts the payment again.
 */
class DownloadButtonClickHelper$9$1$1 extends IResultListener {
    final PayCheckTask task;
    final LoadingDialog spinningDialog;

    DownloadButtonClickHelper$9$1$1(PayCheckTask task, LoadingDialog spinningDialog) {
        this.task = task;
        this.spinningDialog = spinningDialog;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The spinner is closed first so it never stays on screen, whichever branch runs.
        spinningDialog.dismiss();
        if (bundle.getBoolean("pay_result")) {
            // 初始化成功，发起支付
            DownloadButtonClickHelper.sendPayRequest(task.helper.orderId, task.helper.gameId, task.helper.productName, task.helper.sceneId,
                    task.helper.buyDetail, task.helper.payAmount, task.helper.attachInfo, task.helper.notifyUri, task.helper.isPreferential, task.helper.callback);
        } else {
            String errMsg = bundle.getString("error_msg");
            // An empty error message is logged as a generic SDK error, so the log line is never
            // blank.
            StatLogger.log("init sdk " + (TextUtils.isEmpty(errMsg) ? "SDK occur error!" : errMsg));
            spinningDialog.dismiss();
            DensityUtil.showToast(R.string.live_pay_init_fail);
        }
    }
}
