/*
 * Interprets the reply to a captcha verification. A reply carrying a captchaKey counts as a failed
 * check: the loading dialog is closed and a refresh notification with the new key is broadcast so
 * the open verify dialog can reload. Any other finished reply resumes the interrupted post through
 * continuePost using the parent callback's fields. It then broadcasts a close notification for the
 * verify dialog. Errors close the loading dialog and show a toast.
 */
package cn.brivovia.hybird.api.bridge;

import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

/**
 * 验证码校验结果：校验失败时刷新验证码，通过时继续执行原操作
 */
final class CaptchaVerifyResultCallback implements RequestManager.RequestListener2 {

    final CaptchaVerifyCallback2 parentCallback;
    final LoadingDialog loadingDialog2;

    CaptchaVerifyResultCallback(CaptchaVerifyCallback2 parentCallback, LoadingDialog loadingDialog2) {
        this.parentCallback = parentCallback;
        this.loadingDialog2 = loadingDialog2;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // The key's presence, not its value, picks the failure branch. A null bundle takes the
        // resume branch.
        if (bundle != null && bundle.containsKey("captchaKey")) {
            KeyboardUtils.dismissDialog(loadingDialog2);
            Bundle args = new Bundle();
            // Only the new key is forwarded in a fresh bundle. The rest of the reply is not passed
            // to listeners.
            args.putString("captchaKey", bundle.getString("captchaKey"));
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_verify_code_refresh", args));
        } else {
            // The loading dialog is not dismissed here. It is handed to continuePost, so it stays
            // visible while the post proceeds.
            BrivoViaClientJSBridge.continuePost(parentCallback.browserTab, parentCallback.activity, parentCallback.content, parentCallback.requestType, parentCallback.pageIndex, parentCallback.pageSize, parentCallback.tabName, parentCallback.timestamp, parentCallback.flags, loadingDialog2);
            // Sent only after continuePost has been started with the saved arguments.
            GenericFramework.getInstance().getEnvironment().sendNotification(BizMessage.create("base_biz_verify_code_close"));
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errMsg) {
        KeyboardUtils.dismissDialog(loadingDialog2);
        // Uses the same toast choice as the check callbacks: the network-failure string when
        // offline, otherwise the server's errMsg.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            DensityUtil.showToastMessage(errMsg);
        }
    }
}
