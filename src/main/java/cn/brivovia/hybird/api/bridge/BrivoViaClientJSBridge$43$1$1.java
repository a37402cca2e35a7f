/*
 * Handles the report from the payment SDK initialization started by PayResultHandlerTask. On
 * success it calls BrivoViaClientJSBridge.startPay with every order value captured by
 * BrivoViaClientJSBridge$43, reached through this$1.this$0. On failure it logs the SDK message,
 * shows the init-failure toast and calls back the page with failure.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;

import elritia.wk.R;

import org.json.JSONObject;

class BrivoViaClientJSBridge$43$1$1 extends IResultListener {
    final LoadingDialog val$spinningDialog;
    final PayResultHandlerTask this$1;

    BrivoViaClientJSBridge$43$1$1(final PayResultHandlerTask payResultHandlerTask, final LoadingDialog loadingDialog) {
        super();
        this.this$1 = payResultHandlerTask;
        this.val$spinningDialog = loadingDialog;
    }

    @Override
    public void onResult(Bundle bundle) {
        // The dialog is closed first, before either branch runs.
        this.val$spinningDialog.dismiss();
        if (bundle.getBoolean("pay_result")) {
            BrivoViaClientJSBridge.startPay(this.this$1.this$0.val$webView, this.this$1.this$0.val$callbackId, this.this$1.this$0.val$type, this.this$1.this$0.val$productName, this.this$1.this$0.val$sceneId, this.this$1.this$0.val$buyDetail, this.this$1.this$0.val$payAmount, this.this$1.this$0.val$attachInfo, this.this$1.this$0.val$notifyUri, this.this$1.this$0.val$orderId, this.this$1.this$0.val$buyPreferential);
            return;
        }
        String message = bundle.getString("error_msg");
        // A null or empty error message is replaced by a generic SDK error text in the log.
        StatLogger.logMessage("init sdk " + (TextUtils.isEmpty(message) ? "SDK occur error!" : message));
        this.val$spinningDialog.dismiss();
        DensityUtil.showToast(R.string.live_pay_init_fail);
        // The failure callback carries an empty message and an empty JSON object.
        BrivoViaClientJSBridge.callbackJS((BrowserTab) this.this$1.this$0.val$webView, this.this$1.this$0.val$callbackId, false, "", new JSONObject());
    }
}
