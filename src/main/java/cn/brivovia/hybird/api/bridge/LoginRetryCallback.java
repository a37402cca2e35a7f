/*
 * Handles the captcha-need check that comes before a post. If the reply requires a captcha, the
 * loading dialog is closed and the post verify dialog is opened with the returned key and every
 * post argument, so the post can be replayed after verification. If no captcha is needed, the post
 * continues at once through continuePost, which receives the still-open loading dialog. Errors
 * close the dialog and show a toast.
 */
package cn.brivovia.hybird.api.bridge;

import android.app.Activity;
import android.os.Bundle;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtils;

import elritia.wk.R;

/**
 * 校验结果回调：需要验证码时弹出验证码，否则继续执行原操作
 */
final class LoginRetryCallback implements RequestManager.RequestListener2 {
    final Activity activity;
    final BrowserTab browserTab;
    final String action;
    final int actionType;
    final int bizType;
    final int sourceType;
    final LoadingDialog loadingDialog;
    final String serviceName;
    final long timestamp;
    final int flags;

    /**
     * The constructor parameter type is stored as actionType and passed on in that position.
     */
    LoginRetryCallback(LoadingDialog loadingDialog, Activity activity, BrowserTab browserTab, String action, int type, int bizType, int sourceType, String serviceName, long timestamp, int flags) {
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.browserTab = browserTab;
        this.action = action;
        this.actionType = type;
        this.bizType = bizType;
        this.sourceType = sourceType;
        this.serviceName = serviceName;
        this.timestamp = timestamp;
        this.flags = flags;
    }

    @Override
    public final void onRequestFinished(Request request, Bundle bundle) {
        // Only a non-null bundle is handled. isNeedCaptcha reads as false and captchaKey as empty
        // when they are missing.
        if (bundle != null) {
            boolean isNeedCaptcha = bundle.getBoolean("isNeedCaptcha", false);
            String captchaKey = bundle.getString("captchaKey");
            if (captchaKey == null) {
                captchaKey = "";
            }
            // Only this branch dismisses the dialog here, because the verify dialog replaces it.
            // The other branch keeps it showing and hands it on.
            if (isNeedCaptcha) {
                KeyboardUtils.dismissDialog(loadingDialog);
                BrivoViaClientJSBridge.showPostVerifyCodeDialog(captchaKey, activity, browserTab, action, actionType, bizType, sourceType, serviceName, timestamp, flags);
            } else {
                // This has the same argument shape as the continuePost call in
                // CaptchaVerifyResultCallback, so a post resumes the same way with or without a
                // captcha.
                BrivoViaClientJSBridge.continuePost(browserTab, activity, action, actionType, bizType, sourceType, serviceName, timestamp, flags, loadingDialog);
            }
        }
    }

    @Override
    public final void onRequestError(Request request, Bundle bundle, int errorCode, int msgCode, String errMsg) {
        KeyboardUtils.dismissDialog(loadingDialog);
        // Offline, the fixed network-failure string is shown; otherwise the server's errMsg is
        // shown as given.
        if (NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication()) == NetworkType.UNAVAILABLE) {
            DensityUtil.showToast(R.string.network_fail);
        } else {
            DensityUtil.showToastMessage(errMsg);
        }
    }
}
